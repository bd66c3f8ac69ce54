package res

/** The receiver of the generated font accessors. */
object Res {
    object FontResources
}
