/**
 * An axis-aligned box spanning length, width and depth from its origin.
 */
public class layer {

    String name;
    float originX;
    float originY;
    float originZ;
    float length;    // x from 0 to length
    float width;    // y from 0 to width
    float depth;    // z from 0 to depth

}
