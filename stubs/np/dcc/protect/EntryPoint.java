// Stand-in for the protector's runtime (np.dcc, not available here). The real one registers a
// class's native methods from its native library; the methods here are Java, so stub does nothing.
package np.dcc.protect;

public class EntryPoint {
    public static void stub(int index) {
    }
}
