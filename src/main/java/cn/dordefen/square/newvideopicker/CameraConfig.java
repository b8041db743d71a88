package cn.dordefen.square.newvideopicker;

/**
 * Recording limits. Both are mutable statics, so changing one affects every reader.
 */
public class CameraConfig {
    //最多录制多久
    public  static int MAX_DURATION_RECORD = 60000;// millisecond = 60 seconds.
    //最大文件大小
    public  static int MAX_FILE_SIZE_RECORD = 500000000;// bytes 500MB
}
