/**
 * A named rectangular fault plane, with dip and strike in degrees.
 */
public class fault {

    String name;
    float locationX;
    float locationY;
    float length;
    float width;
    float depth;
    float dip;
    float strike;
    
}
