package cn.dordefen.square.publishdynamic;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * One slice of a file for the chunked upload. The file is cut into slices of 320 * 960 bytes;
 * slice numbers start at 1 and the last slice holds what is left.
 */
public class BlockStreamBody {

    private static final int BUFFER_SIZE = 320 * 960;

    private final int blockNumber;
    private final int blockNo;
    private final File targetFile;

    public BlockStreamBody(int blockNumber, int blockNo, File targetFile) {
        this.blockNumber = blockNumber;
        this.blockNo = blockNo;
        this.targetFile = targetFile;
    }

    public void writeTo(OutputStream out) throws IOException {
        long length = blockNo < blockNumber ? BUFFER_SIZE : targetFile.length() - (long) BUFFER_SIZE * (blockNumber - 1);
        byte[] buffer = new byte[(int) length];
        RandomAccessFile file = new RandomAccessFile(targetFile, "r");
        try {
            file.seek((long) BUFFER_SIZE * (blockNo - 1));
            file.readFully(buffer);
        } finally {
            file.close();
        }
        out.write(buffer);
        out.flush();
    }
}
