/**
 * A straight segment between two 3D points.
 */
public class line
{
	float X0,Y0,Z0;    // start point
	float X1,Y1,Z1;    // end point

}
