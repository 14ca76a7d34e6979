// Stand-in for the Alipay SDK's environment switch, in the package the app names (s2): it only
// keeps the environment chosen; the PayTask stand-in answers the same in either.
package s2;

public final class AlipaySdk {
    public enum SdkEnvironment { SANDBOX, ONLINE }

    private static volatile SdkEnvironment environment = SdkEnvironment.ONLINE;

    private AlipaySdk() {
    }

    public static void setEnvironment(SdkEnvironment env) {
        environment = env;
    }
}
