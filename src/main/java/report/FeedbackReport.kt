package report

/**
 * One feedback entry: the text, the picture paths, the user's contact and a free extra field.
 */
class FeedbackReport(
    val content: String,
    val pictures: List<String>,
    val contact: String,
    val extra: String
)
