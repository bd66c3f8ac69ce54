/*
 * Works out a character-level edit script that turns source into target by divide and conquer
 * around a middle snake, as in Myers' linear-space diff. diff starts diffRange on both whole
 * strings. diffRange asks findMiddleSnake for a diagonal run of matches that splits the range,
 * recurses on the part before it and the part after it, and emits the run in between as unchanged
 * characters. Both searches work in the shared forwardDiag and reverseDiag arrays, which every
 * call reuses.
 */
package diff;

/**
 * 计算两个字符串之间的差异
 */
public class Differ {
    private final String source;
    private final String target;

    /**
     * forwardDiag holds the furthest x reached on each diagonal k, stored at k plus max;
     * reverseDiag holds the lowest x the backward search reached, stored at k minus delta plus
     * max.
     */
    private final int[] forwardDiag;
    private final int[] reverseDiag;

    public Differ(String source, String target) {
        this.source = source;
        this.target = target;
        int size = source.length() + target.length() + 2;
        forwardDiag = new int[size];
        reverseDiag = new int[size];
    }

    /**
     * Follows diagonal diag, which is x minus y, from x = start while the characters match and
     * both ends are still in range; for example, source abc, target xbc, diag 0 and start 1 give
     * end 3.
     */
    private Snake extendSnake(int start, int diag, int endX, int endY) {
        int end = start;
        while (end - diag < endY && end < endX && source.charAt(end) == target.charAt(end - diag)) {
            end++;
        }
        return new Snake(start, end, diag);
    }

    private void diffRange(int startX, int endX, int startY, int endY, EditScript<Character> script) {
        Snake snake = findMiddleSnake(startX, endX, startY, endY);
        // A missing snake, or one sitting at the very end or very start of the range, would make
        // the recursion repeat the same range without end, so the range is walked directly
        // instead.
        if (snake == null ||
                (snake.getStart() == endX && snake.getDiagonal() == endX - endY) ||
                (snake.getEnd() == startX && snake.getDiagonal() == startX - startY)) {
            // 无法继续拆分，逐个字符处理
            int x = startX;
            int y = startY;
            while (x < endX || y < endY) {
                if (x < endX && y < endY && source.charAt(x) == target.charAt(y)) {
                    script.addUnchanged(new Unchanged<>(source.charAt(x)));
                    x++;
                } else {
                    // When the characters differ, the wider side decides: for example, source
                    // range ab against an empty target range gives two deletions.
                    if (endX - startX > endY - startY) {
                        script.addDeletion(new Deletion<>(source.charAt(x)));
                        x++;
                        // A deletion moves only x, so this skips the y step below.
                        continue;
                    } else {
                        script.addInsertion(new Insertion<>(target.charAt(y)));
                    }
                }
                // Reached after a match or an insertion, since both of them consume one target
                // character.
                y++;
            }
        } else {
            // The part before the snake ends where the snake starts; its y is that x minus the
            // diagonal.
            diffRange(startX, snake.getStart(), startY, snake.getStart() - snake.getDiagonal(), script);
            for (int i = snake.getStart(); i < snake.getEnd(); i++) {
                script.addUnchanged(new Unchanged<>(source.charAt(i)));
            }
            diffRange(snake.getEnd(), endX, snake.getEnd() - snake.getDiagonal(), endY, script);
        }
    }

    /**
     * 查找蛇值
     *
     * @param startX  开始坐标X
     * @param endX    结束坐标X
     * @param startY  开始坐标Y
     * @param endY    结束坐标Y
     * @return {@link Snake}，任一区间为空时返回 null
     */
    private Snake findMiddleSnake(int startX, int endX, int startY, int endY) {
        if (endX - startX == 0 || endY - startY == 0) {
            return null;
        }
        int max;
        // delta is the diagonal, measured from the start corner, on which the backward search
        // begins; for ranges of 5 and 3 it is 2, which is even, so the backward pass checks for
        // overlap.
        int delta = (endX - startX) - (endY - startY);
        int maxD = ((endY - startY) + (endX - startX));
        boolean isOdd = (delta % 2 != 0);
        // forwardDiag 与 reverseDiag 按对角线偏移存储
        // 若偏移为负、零、正
        max = maxD;
        // max is half the total length rounded up; for 5 and 3, maxD is 8 and max is 4.
        if (maxD % 2 != 0) {
            max += 1;
        }
        max /= 2;
        // These seeds make the first forward step start at startX and the first backward step land
        // on endX.
        forwardDiag[max + 1] = startX;
        reverseDiag[max + 1] = endX + 1;
        int d,k;
        for (d = 0; d <= max; d++) {
            // 正向
            for (k = -d; k <= d; k += 2) {
                // Moves down from k+1, which is an insertion with x unchanged, when at the lower
                // edge or when k+1 got further; otherwise moves right from k-1, which is a
                // deletion with x plus one.
                if (k == -d || (k != d && forwardDiag[max + k - 1] < forwardDiag[max + k + 1])) {
                    forwardDiag[k + max] = forwardDiag[max + k + 1];
                } else {
                    forwardDiag[k + max] = forwardDiag[max + k - 1] + 1;
                }
                int x = forwardDiag[max + k];
                int y = x - startX + startY - k;
                while (x < endX && y < endY && source.charAt(x) == target.charAt(y)) {
                    forwardDiag[max + k] = ++x;
                    y++;
                }
                if (isOdd) {
                    if ((delta - d <= k) && (k <= delta + d)) {
                        x = reverseDiag[max + k - delta];
                        if (x <= forwardDiag[max + k]) {
                            // Adding startX minus startY turns the relative k into the absolute
                            // diagonal that extendSnake expects.
                            return extendSnake(x, k + startX - startY, endX, endY);
                        }
                    }
                }
            }
            // 反向
            for (k = delta - d; k <= delta + d; k += 2) {
                // Mirrors the forward choice: it takes k+1 minus one or keeps x from k-1,
                // preferring the smaller x, with ties going to k+1.
                if (k == delta - d || (k != delta + d && reverseDiag[max + k - delta + 1] <= reverseDiag[max + k - delta - 1])) {
                    reverseDiag[max + k - delta] = reverseDiag[max + k - delta + 1] - 1;
                } else {
                    reverseDiag[max + k - delta] = reverseDiag[max + k - delta - 1];
                }
                int x = reverseDiag[max + k - delta] - 1;
                int y = x - startX + startY - k;
                while (x >= startX && y >= startY && source.charAt(x) == target.charAt(y)) {
                    reverseDiag[max + k - delta] = x;
                    x--;
                    y--;
                }
                if (!isOdd) {
                    if ((-d <= k) && (k <= d)) {
                        // y holds the backward x here; if it is at or before the forward x on the
                        // same diagonal, the two paths overlap.
                        y = reverseDiag[max + k - delta];
                        if (y <= forwardDiag[max + k]) {
                            return extendSnake(y, k + startX - startY, endX, endY);
                        }
                    }
                }
            }
        }
        // 正常情况下不会到达此处
        throw new RuntimeException("Internal Error");
    }

    /**
     * 比较列表
     *
     * @return {@link EditScript}
     */
    public EditScript<Character> diff() {
        EditScript<Character> script = new EditScript<>();
        diffRange(0, source.length(), 0, target.length(), script);
        return script;
    }

    /**
     * 比较列表差异项
     */
    public static class Snake {
        /**
         * start and end are absolute source positions of the first match and one past the last
         * match, and they can be equal.
         */
        final public int start;
        final public int end;
        final public int diagonal;

        public Snake(int start, int end, int diagonal) {
            this.start = start;
            this.end = end;
            this.diagonal = diagonal;
        }

        public int getDiagonal() {
            return diagonal;
        }

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }
    }

}
