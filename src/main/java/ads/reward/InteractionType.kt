/*
 * Sealed set of native-ad interaction kinds, each a singleton carrying a fixed integer code (3 or
 * 4). Because it is sealed, a when over it can be exhaustive without else.
 */
package ads.reward

public sealed interface InteractionType {
    public object ConvertClick : InteractionType {
        override val value: Int = 3

        override fun toString(): String {
            return "HuichuanNativeInteractionType.ConvertClick"
        }
    }

    public object ShowDownloadTipsDialogClick : InteractionType {
        override val value: Int = 4

        override fun toString(): String {
            return "HuichuanNativeInteractionType.ShowDownloadTipsDialogClick"
        }
    }

    /**
     * The integer code each interaction object exposes.
     */
    public val value: Int
}
