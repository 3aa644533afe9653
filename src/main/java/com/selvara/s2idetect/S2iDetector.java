/*
 * Java front for the native library loaded under the name "s2idetect". A static initializer loads
 * it when the class is first initialized. The native methods then hand image bytes, a license
 * string and the param and result objects across to that library. Results come back as a boolean
 * or int return value, plus whatever ends up in the result objects passed in.
 */
package com.selvara.s2idetect;

public class S2iDetector {
    private static String path;

    private static boolean isLoaded = false;
    public native String stringFromJNI();

    // Used to load the 's2idetect' library on application startup.
    static {
        try {
            if (!isLoaded) {
                System.setProperty("java.library.path", (System.getProperty("java.library.path") + ":" + "-Djava.library.path=/Users/devuser/Development/xcode_project/s2i_detection/Java/s2idetect/src/main/libs"));

                System.out.println("java.library.path: " + System.getProperty("java.library.path"));
                System.loadLibrary("s2idetect");
                isLoaded = true;
            }
        } catch (UnsatisfiedLinkError e) {
            // The error is printed and the JVM is stopped with status 1, so no exception reaches
            // the code that first touched this class.
            System.err.println("Native code library failed to load.\n" + e);
            System.exit(1);
        }
    }


    public static native boolean detectBitmap(int width, int height, byte[] data, S2iDetectResult result, S2iDetectParam params, String license, byte[] serverip);

    public static native boolean detect(int colorsPerPixel, int numberOfPixels, int bytesPerPixel, byte[] srcData, int mode, S2iDetectResult result, S2iDetectParam params, String license, byte[] serverip);

    public static native int slaviDetectWithImageProcess(byte[] imageData, int elementSize, int w, int h, SlaviDetectParam imageCrop, SlaviDetectResult result, byte[] dstData, String license);

}
