/*
 * Holds the result of locating an Aztec symbol: the sampled bit grid and corner points from the
 * base class, plus whether the symbol is compact, its layer count and its data block count.
 */
package app.decode;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecDecodeResult extends DetectorResult {

    /**
     * Number of data layers around the symbol's core, as passed to the constructor.
     */
    private final int nbLayers;
    private final boolean compact;
    /**
     * Count of data codewords, as passed to the constructor.
     */
    private final int nbDatablocks;

    public AztecDecodeResult(BitMatrix bits, ResultPoint[] points,
            boolean compact, int nbDatablocks, int nbLayers) {
        super(bits, points);
        this.compact = compact;
        this.nbDatablocks = nbDatablocks;
        this.nbLayers = nbLayers;
    }

    public int getNbLayers() {
        return nbLayers;
    }

    public int getNbDatablocks() {
        return nbDatablocks;
    }

    public boolean isCompact() {
        return compact;
    }
}
