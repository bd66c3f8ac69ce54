package tv.athena.annotation

/** Marks a method that receives the messages of its parameter's type (read by SlyBridge at run time). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MessageBinding
