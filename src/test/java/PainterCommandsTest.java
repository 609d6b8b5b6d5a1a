/*
 * Runs painter.HandleParam on command strings, as main passes them, and checks the static lists in
 * Actions that the commands fill. Each string is a command name and space-separated fields. A
 * wrong field count prints a warning, and only that command is skipped. Each test captures
 * System.out so warnings and usage can be read, and empties the shared lists first, since they
 * outlive a test. Mesh loading is tried from a file: URL, over HTTP from a local server, and from
 * a missing path.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The commands that painter.main runs from its arguments, through painter.HandleParam. */
class PainterCommandsTest {

    /**
     * This holds everything printed during one test.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @BeforeEach
    void clearSceneAndCaptureOutput() {
        Scene.clear();
        // The console stream is saved before the redirect so restoreOutput can put it back;
        // autoflush makes each print reach the buffer at once.
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @AfterEach
    void restoreOutput() {
        // Without this, later tests and the runner would keep writing into this test's buffer.
        System.setOut(stdout);
    }

    private static layer layerAt(int i) {
        // The lists are raw, so each entry is cast.
        return (layer) Actions.layerslist.get(i);
    }

    private static fault faultAt(int i) {
        return (fault) Actions.faultslist.get(i);
    }

    @Test
    void addAndRemoveLayersAndFaults() throws Exception {
        // The second "top" replaces the first. Unknown names in removeLayer and removeFault are
        // ignored, and f1 is removed after both faults are added.
        painter.HandleParam(new String[] {
            "addLayer top 0 0 0 100 50 10", "addLayer base 1 2 3 4 5 6", "addLayer top 7 0 0 1 1 1",
            "removeLayer nothing", "addFault f1 0 0 10 4 5 30 90", "addFault f2 1 2 3 4 5 6 7",
            "removeFault f1", "removeFault nothing"});

        assertEquals(2, Actions.layerslist.size());
        assertEquals("base", layerAt(0).name);
        assertEquals(6f, layerAt(0).depth);
        // A replaced layer goes to the end: base is now first, and top, with originX 7, is second.
        assertEquals("top", layerAt(1).name);
        assertEquals(7f, layerAt(1).originX);
        assertEquals(1, Actions.faultslist.size());
        assertEquals("f2", faultAt(0).name);
        // From "f2 1 2 3 4 5 6 7", dip is the sixth number and strike the seventh.
        assertEquals(6f, faultAt(0).dip);
        assertEquals(7f, faultAt(0).strike);

        painter.HandleParam(new String[] {"removeLayer base"});
        assertEquals(1, Actions.layerslist.size());
        assertEquals("top", layerAt(0).name);
    }

    @Test
    void wrongFieldCountWarnsAndSkipsOnlyThatCommand() throws Exception {
        // Each bad command has the wrong number of fields after the command name: seven are needed
        // for addLayer, eight for addFault, one for either remove, and two for mesh. The last
        // command is valid and must still run.
        painter.HandleParam(new String[] {
            "addLayer a 0 0", "removeLayer", "addFault f 1", "removeFault a b", "mesh x",
            "addLayer ok 0 0 0 1 1 1"});

        String printed = out.toString();
        for (String warning : new String[] {"addLayer should be params[7]", "removeLayer should be params[1]",
                "addFault should be params[8]", "removeFault should be params[1]", "mesh should be params[2]"}) {
            assertTrue(printed.contains(warning), warning);
        }
        assertEquals(1, Actions.layerslist.size());
        assertEquals("ok", layerAt(0).name);
        // "addFault f 1" was skipped, so no fault exists.
        assertTrue(Actions.faultslist.isEmpty());
    }

    @Test
    void noArgumentsPrintsUsage() throws Exception {
        painter.HandleParam(new String[0]);
        assertTrue(out.toString().startsWith("Usage: "));
        // With no commands at all, only the usage text is printed.
        assertTrue(out.toString().contains("mesh params[2]"));
    }

    /**
     * The sample mesh has 8 nodes and 2 tetras, with node 7 at (60, 10, -6).
     */
    private static void assertSampleMeshLoaded(int mode) {
        assertEquals(mode, Actions.rendermode);
        assertEquals(8, Actions.nodeslist.size());
        Node last = (Node) Actions.nodeslist.get(7);
        assertEquals(60.0, last.x);
        assertEquals(10.0, last.y);
        assertEquals(-6.0, last.z);
        assertEquals(2, Actions.tetraslist.size());
        tetra second = (tetra) Actions.tetraslist.get(1);
        assertEquals(2, second.obj);
        for (int j = 0; j < 4; j++) {
            // The tetra must refer to the same Node objects that were loaded, not to copies, so
            // nodes have to be loaded before tetras.
            assertSame(Actions.nodeslist.get(4 + j), second.node[j]);
        }
        assertArrayEquals(new int[] {3, 0, 0, 1}, second.bcIndex);
        assertArrayEquals(new int[] {0, 1, 0, 2}, ((tetra) Actions.tetraslist.get(0)).bcIndex);
    }

    @Test
    void meshLoadsNodesThenTetrasFromAFileUrlWithAnEscapedSpace() throws Exception {
        String base = Scene.sampleMesh();
        // This guards the case the test is about: the base's path holds an escaped space.
        assertTrue(base.startsWith("file:") && base.contains("%20"), base);

        // The mesh fields are the base without its extension and the render mode, which ends up in
        // Actions.rendermode.
        painter.HandleParam(new String[] {"mesh " + base + " 1"});

        assertSampleMeshLoaded(1);
    }

    @Test
    void loadNodeAppliesTheScaleLine() throws Exception {
        // The first line, 2.0, scales every coordinate, so (1, 2, -3) becomes (2, 4, -6).
        new Actions().LoadNode(new BufferedReader(new StringReader("2.0\n1\n1\n1 2 -3\n")));
        Node node = (Node) Actions.nodeslist.get(0);
        assertArrayEquals(new double[] {2, 4, -6}, new double[] {node.x, node.y, node.z});
    }

    @Test
    void meshLoadsNodesThenTetrasOverHttp() throws Exception {
        Path folder = Paths.get(PainterCommandsTest.class.getClassLoader().getResource("sample mesh").toURI());
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Any requested path is served from the sample folder, so the requests for base /box
            // are answered from the files beside box.node.
            byte[] body = Files.readAllBytes(folder.resolve(exchange.getRequestURI().getPath().substring(1)));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            painter.HandleParam(new String[] {"mesh http://127.0.0.1:" + server.getAddress().getPort() + "/box 0"});
        } finally {
            // Stopping in finally frees the port even if loading throws.
            server.stop(0);
        }

        assertSampleMeshLoaded(0);
    }

    @Test
    void meshWithNoFilesPrintsTheExceptionAndTheNextCommandRuns() throws Exception {
        // The missing files make mesh print its exception, and HandleParam goes on to the next
        // command.
        painter.HandleParam(new String[] {"mesh file:/no/such/mesh 1", "addLayer next 0 0 0 1 1 1"});

        assertTrue(out.toString().contains("invoke LoadNode()/LoadTetra()"));
        // Nothing was loaded from the failed mesh.
        assertTrue(Actions.nodeslist.isEmpty());
        assertEquals("next", layerAt(0).name);
    }
}
