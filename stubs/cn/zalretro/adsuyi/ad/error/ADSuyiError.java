// Stand-in for the unserved ad SDK ADSuyi (cn.zalretro.adsuyi), a plain one that serves no ads and
// uses no network: why no ad was served.
package cn.zalretro.adsuyi.ad.error;

public class ADSuyiError {
    private final int code;
    private final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ADSuyiError{code=" + code + ", error='" + error + "'}";
    }
}
