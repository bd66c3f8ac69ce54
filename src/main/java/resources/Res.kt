package resources

/** The receiver of the generated drawable accessors (Res.drawable.name). */
object Res {
    object drawable
}
