/*
 * Holder for one string. The no-argument constructor gives an empty string, while a builder whose
 * setText was never called passes null, so getText can return null.
 */
package app.cache;

/**
 * 文本值
 * 设置文本
 */
public final class TextValue {
    private String text;

    public TextValue(String text) {
        this.text = text;
    }

    public TextValue() {
        text = "";
    }

    public String getText() {
        return text;
    }

    /**
     * TextValueBuilder
     * 建造者
     */
    public static class TextValueBuilder {
        private String text;

        /**
         * 构建 TextValue 对象
         *
         * @return 新的 TextValue 对象
         */
        public TextValue build() {
            TextValue object = new TextValue(text);
            return object;
        }

        public String getText() {

            return text;

        }

        public TextValue.TextValueBuilder setText(String text) {

            this.text = text;

            return this;

        }
    }

    public static TextValueBuilder builder() {
        return new TextValueBuilder();
    }
}
