// Stand-in for the Alipay SDK's environment switch, in the package the app names (s2): sandbox or
// online makes no difference to the PayTask stand-in, which answers unpaid in either.
package s2;

public final class AlipaySdk {
    public enum SdkEnvironment { SANDBOX, ONLINE }

    private AlipaySdk() {
    }

    public static void setEnvironment(SdkEnvironment env) {
    }
}
