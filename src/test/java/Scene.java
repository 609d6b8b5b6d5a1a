/** The program's shared, static state, put back as at start-up between tests. */
class Scene {

    static void clear() {
        Actions.layerslist.clear();
        Actions.faultslist.clear();
        Actions.nodeslist.clear();
        Actions.tetraslist.clear();
        MyGL.xboundary1 = MyGL.xboundary2 = MyGL.yboundary1 = MyGL.yboundary2 = 0.0;
        // z and the fault bounds start inverted, min above max, so the first box or quad sets
        // them; x and y start at 0, as each box replaces them.
        MyGL.zboundary1 = MyGL.faultXboundary1 = MyGL.faultYboundary1 = MyGL.faultZboundary1 = 10000.0;
        MyGL.zboundary2 = MyGL.faultXboundary2 = MyGL.faultYboundary2 = MyGL.faultZboundary2 = -10000.0;
    }

    /** The sample mesh's base as a file: URL, whose path holds a %20. */
    static String sampleMesh() {
        String node = Scene.class.getClassLoader().getResource("sample mesh/box.node").toString();
        return node.substring(0, node.length() - ".node".length());
    }
}
