// Stand-in for the protector's marker annotation (np.dcc runtime, not available here). It marks
// methods whose bodies the protector compiles to native code; here it does nothing.
package np.dcc;

public @interface Dex2C {
}
