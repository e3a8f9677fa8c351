/* Stand-in for the app's native "playengine" and "game" libraries: an empty shared library, so that
 * System.loadLibrary succeeds; the Java side calls none of their functions. */
int meshow_native_stub;
