package audio;

/**
 * 本地录音参数：文件路径、文件类型（Thunder 的 sample rate 档位）、质量与录制模式。
 */
public class AudioRecordConfig {
    private final String fileName;
    private final int fileType;
    private final int quality;
    private final int recordMode;

    public AudioRecordConfig(String fileName, int fileType, int quality, int recordMode) {
        this.fileName = fileName;
        this.fileType = fileType;
        this.quality = quality;
        this.recordMode = recordMode;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public int getQuality() {
        return quality;
    }

    public int getRecordMode() {
        return recordMode;
    }

    @Override
    public String toString() {
        return "AudioRecordConfig{fileName='" + fileName + "', fileType=" + fileType + ", quality=" + quality
                + ", recordMode=" + recordMode + "}";
    }
}
