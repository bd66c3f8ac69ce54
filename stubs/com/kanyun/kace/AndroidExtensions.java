// Stand-in for the kace library (com.kanyun.kace, not served by a registry): the interface that
// activities and fragments implement, usually by delegating to AndroidExtensionsImpl.
package com.kanyun.kace;

public interface AndroidExtensions extends AndroidExtensionsBase {
}
