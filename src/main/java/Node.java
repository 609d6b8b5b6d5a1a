/**
 * One mesh point; LoadNode fills in x, y and z, already scaled.
 */
public class Node {

	int id;
	double x;
	double y;
	double z;
}
