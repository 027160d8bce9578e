// Stand-in for the host platform's environment type: production when the setting host.productEnv is true.
package kd.bos.metadata.devportal;

public class EnvTypeHelper {

    public static boolean isProductEnv() {
        return Boolean.getBoolean("host.productEnv");
    }
}
