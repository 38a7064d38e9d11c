package cn.zalretro.materialutil.model;

/**
 * What ViewSnapshot.captureView gives for a view: the JPEG's sign (FileSignUtil), the JPEG as Base64 text,
 * and the picture's hash (AverageHash.fullHash).
 */
public class SnapshotInfo {
    private final String sign;
    private final String base64;
    private final String hash;

    public SnapshotInfo(String sign, String base64, String hash) {
        this.sign = sign;
        this.base64 = base64;
        this.hash = hash;
    }

    public String getSign() {
        return sign;
    }

    public String getBase64() {
        return base64;
    }

    public String getHash() {
        return hash;
    }
}
