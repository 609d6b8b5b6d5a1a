/**
 * One tetrahedron: an object id, four corner nodes and four boundary-condition indices.
 */
public class tetra {

    int obj;
    Node node[]=new Node[4];
    int bcIndex[]=new int[4];
}
