@file:OptIn(kotlinx.serialization.SealedSerializationApi::class)

package kmp.pb.base.serializer

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * A class descriptor built from its parts: element names, their descriptors, annotations and
 * which elements are optional, in element-index order.
 */
class ClassSerialDescriptor(
    override val serialName: String,
    override val elementsCount: Int,
    private val names: Array<String>,
    private val descriptors: Array<SerialDescriptor>,
    private val elementAnnotations: Array<List<Annotation>>,
    private val optionals: Array<Boolean>
) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.CLASS

    override fun getElementName(index: Int): String = names[index]

    override fun getElementIndex(name: String): Int =
        names.indexOf(name).takeIf { it >= 0 } ?: CompositeDecoder.UNKNOWN_NAME

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor = descriptors[index]

    override fun isElementOptional(index: Int): Boolean = optionals[index]
}
