/*
 * Exposes a fixed set of Compose drawable resources in two ways: cached getters and direct
 * pass-through calls. Each static Lazy field wraps one create method, which fetches its drawable
 * from HostDrawables. The instance getters read those fields, so the first call builds the value
 * and later calls return the stored one. The create methods and the plain static host methods call
 * HostDrawables on every invocation and never touch the Lazy fields. No call order is required,
 * since each value is produced on demand.
 */
package host.resources;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.compose.resources.DrawableResource;

public final class StringResources {
    /**
     * The getters are instance methods, so callers reach them through this shared object. The Lazy
     * fields are static, so any other instance would share the same cache.
     */
    @NotNull
    public static final StringResources INSTANCE = new StringResources();

    /**
     * LazyKt.lazy with only an initializer uses Kotlin's synchronized mode: concurrent first calls
     * to getValue run the initializer once under a lock, and if it throws, nothing is stored and
     * the next call tries again. Creating the Lazy during class initialization does not call
     * HostDrawables; it only captures the method reference.
     */
    @NotNull
    public static final Lazy lazyHostBanner = LazyKt.lazy(StringResources::createHostBanner);
    @NotNull
    public static final Lazy lazyHostChannelSelectIc = LazyKt.lazy(StringResources::createHostChannelSelectIc);
    @NotNull
    public static final Lazy lazyHostChatIc = LazyKt.lazy(StringResources::createHostChatIc);
    /**
     * The channel fields are declared out of numeric order, for example 14 before 5. Each getter
     * names its field directly, so the order changes nothing.
     */
    @NotNull
    public static final Lazy lazyHostIcChannel1 = LazyKt.lazy(StringResources::createHostIcChannel1);
    @NotNull
    public static final Lazy lazyHostIcChannel10 = LazyKt.lazy(StringResources::createHostIcChannel10);
    @NotNull
    public static final Lazy lazyHostIcChannel14 = LazyKt.lazy(StringResources::createHostIcChannel14);
    @NotNull
    public static final Lazy lazyHostIcChannel5 = LazyKt.lazy(StringResources::createHostIcChannel5);
    @NotNull
    public static final Lazy lazyHostIcChannel6 = LazyKt.lazy(StringResources::createHostIcChannel6);
    @NotNull
    public static final Lazy lazyHostIcChannel11 = LazyKt.lazy(StringResources::createHostIcChannel11);
    @NotNull
    public static final Lazy lazyHostIcChannel7 = LazyKt.lazy(StringResources::createHostIcChannel7);
    @NotNull
    public static final Lazy lazyHostIcChannel13 = LazyKt.lazy(StringResources::createHostIcChannel13);
    @NotNull
    public static final Lazy lazyHostIcChannel4 = LazyKt.lazy(StringResources::createHostIcChannel4);
    @NotNull
    public static final Lazy lazyHostIcChannel8 = LazyKt.lazy(StringResources::createHostIcChannel8);
    @NotNull
    public static final Lazy lazyHostIcChannel12 = LazyKt.lazy(StringResources::createHostIcChannel12);
    @NotNull
    public static final Lazy lazyHostIcChannel2 = LazyKt.lazy(StringResources::createHostIcChannel2);
    @NotNull
    public static final Lazy lazyHostIcChannel3 = LazyKt.lazy(StringResources::createHostIcChannel3);
    @NotNull
    public static final Lazy lazyHostIcChannel9 = LazyKt.lazy(StringResources::createHostIcChannel9);
    @NotNull
    public static final Lazy lazyHostIconSearchScan = LazyKt.lazy(StringResources::createHostIconSearchScan);
    @NotNull
    public static final Lazy lazyHostIconCreateLiveroom = LazyKt.lazy(StringResources::createHostIconCreateLiveroom);
    @NotNull
    public static final Lazy lazyHostIconHome = LazyKt.lazy(StringResources::createHostIconHome);
    @NotNull
    public static final Lazy lazyHostIconCollectAdd = LazyKt.lazy(StringResources::createHostIconCollectAdd);
    @NotNull
    public static final Lazy lazyHostIconSearch = LazyKt.lazy(StringResources::createHostIconSearch);
    /**
     * Last of the Lazy fields. Adding a drawable takes three matching pieces: a create method, a
     * Lazy field referencing it, and a getter casting that field.
     */
    @NotNull
    public static final Lazy lazyHostPersonalIc = LazyKt.lazy(StringResources::createHostPersonalIc);

    /**
     * The raw Lazy type makes this cast necessary. An initializer returning another type would
     * fail only on the first call to the getter, not at compile time. Repeated calls return the
     * same cached DrawableResource.
     */
    @NotNull
    public final DrawableResource getHostBanner() {
        return (DrawableResource) lazyHostBanner.getValue();
    }

    /**
     * Same pattern as getHostBanner: the first call from any thread loads the drawable through
     * createHostChannelSelectIc, and later calls return the cached result without going back to
     * HostDrawables.
     */
    @NotNull
    public final DrawableResource getHostChannelSelectIc() {
        return (DrawableResource) lazyHostChannelSelectIc.getValue();
    }

    @NotNull
    public final DrawableResource getHostChatIc() {
        return (DrawableResource) lazyHostChatIc.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel1() {
        return (DrawableResource) lazyHostIcChannel1.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel10() {
        return (DrawableResource) lazyHostIcChannel10.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel14() {
        return (DrawableResource) lazyHostIcChannel14.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel5() {
        return (DrawableResource) lazyHostIcChannel5.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel6() {
        return (DrawableResource) lazyHostIcChannel6.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel11() {
        return (DrawableResource) lazyHostIcChannel11.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel7() {
        return (DrawableResource) lazyHostIcChannel7.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel13() {
        return (DrawableResource) lazyHostIcChannel13.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel4() {
        return (DrawableResource) lazyHostIcChannel4.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel8() {
        return (DrawableResource) lazyHostIcChannel8.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel12() {
        return (DrawableResource) lazyHostIcChannel12.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel2() {
        return (DrawableResource) lazyHostIcChannel2.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel3() {
        return (DrawableResource) lazyHostIcChannel3.getValue();
    }

    @NotNull
    public final DrawableResource getHostIcChannel9() {
        return (DrawableResource) lazyHostIcChannel9.getValue();
    }

    @NotNull
    public final DrawableResource getHostIconSearchScan() {
        return (DrawableResource) lazyHostIconSearchScan.getValue();
    }

    @NotNull
    public final DrawableResource getHostIconCreateLiveroom() {
        return (DrawableResource) lazyHostIconCreateLiveroom.getValue();
    }

    @NotNull
    public final DrawableResource getHostIconHome() {
        return (DrawableResource) lazyHostIconHome.getValue();
    }

    @NotNull
    public final DrawableResource getHostIconCollectAdd() {
        return (DrawableResource) lazyHostIconCollectAdd.getValue();
    }

    @NotNull
    public final DrawableResource getHostIconSearch() {
        return (DrawableResource) lazyHostIconSearch.getValue();
    }

    /**
     * Each getter here reads the Lazy field with the same suffix. Because every field has the raw
     * Lazy type, pairing a getter with the wrong field would still compile and would quietly
     * return another drawable.
     */
    @NotNull
    public final DrawableResource getHostPersonalIc() {
        return (DrawableResource) lazyHostPersonalIc.getValue();
    }

    /**
     * Serves as the initializer for lazyHostBanner. It is public static, so it can also be called
     * directly, which skips the cache and asks HostDrawables again each time.
     */
    public static DrawableResource createHostBanner() {
        return HostDrawables.hostBanner();
    }

    public static DrawableResource createHostChannelSelectIc() {
        return HostDrawables.hostChannelSelectIc();
    }

    public static DrawableResource createHostChatIc() {
        return HostDrawables.hostChatIc();
    }

    public static DrawableResource createHostIcChannel1() {
        return HostDrawables.hostIcChannel1();
    }

    public static DrawableResource createHostIcChannel10() {
        return HostDrawables.hostIcChannel10();
    }

    public static DrawableResource createHostIcChannel11() {
        return HostDrawables.hostIcChannel11();
    }

    public static DrawableResource createHostIcChannel12() {
        return HostDrawables.hostIcChannel12();
    }

    public static DrawableResource createHostIcChannel13() {
        return HostDrawables.hostIcChannel13();
    }

    public static DrawableResource createHostIcChannel14() {
        return HostDrawables.hostIcChannel14();
    }

    public static DrawableResource createHostIcChannel4() {
        return HostDrawables.hostIcChannel4();
    }

    public static DrawableResource createHostIcChannel5() {
        return HostDrawables.hostIcChannel5();
    }

    public static DrawableResource createHostIcChannel6() {
        return HostDrawables.hostIcChannel6();
    }

    public static DrawableResource createHostIcChannel7() {
        return HostDrawables.hostIcChannel7();
    }

    public static DrawableResource createHostIcChannel8() {
        return HostDrawables.hostIcChannel8();
    }

    public static DrawableResource createHostIcChannel9() {
        return HostDrawables.hostIcChannel9();
    }

    public static DrawableResource createHostIcChannel2() {
        return HostDrawables.hostIcChannel2();
    }

    public static DrawableResource createHostIconCollectAdd() {
        return HostDrawables.hostIconCollectAdd();
    }

    public static DrawableResource createHostIconCreateLiveroom() {
        return HostDrawables.hostIconCreateLiveroom();
    }

    public static DrawableResource createHostIconHome() {
        return HostDrawables.hostIconHome();
    }

    public static DrawableResource createHostIconSearch() {
        return HostDrawables.hostIconSearch();
    }

    public static DrawableResource createHostIconSearchScan() {
        return HostDrawables.hostIconSearchScan();
    }

    public static DrawableResource createHostPersonalIc() {
        return HostDrawables.hostPersonalIc();
    }

    /**
     * Defined last even though lazyHostIcChannel3 is declared among the others. Method references
     * resolve by name, so position in the class has no effect.
     */
    public static DrawableResource createHostIcChannel3() {
        return HostDrawables.hostIcChannel3();
    }

    /**
     * The host methods duplicate the create methods. Each forwards straight to the HostDrawables
     * method of the same name on every call, without reading or filling any Lazy field. Whether
     * the returned object is the one the getters cache depends on what HostDrawables returns.
     */
    public static final DrawableResource hostBanner() {
        return HostDrawables.hostBanner();
    }

    public static final DrawableResource hostChannelSelectIc() {
        return HostDrawables.hostChannelSelectIc();
    }

    public static final DrawableResource hostChatIc() {
        return HostDrawables.hostChatIc();
    }

    public static final DrawableResource hostIcChannel10() {
        return HostDrawables.hostIcChannel10();
    }

    public static final DrawableResource hostIcChannel14() {
        return HostDrawables.hostIcChannel14();
    }

    public static final DrawableResource hostIcChannel5() {
        return HostDrawables.hostIcChannel5();
    }

    public static final DrawableResource hostIcChannel6() {
        return HostDrawables.hostIcChannel6();
    }

    public static final DrawableResource hostIcChannel11() {
        return HostDrawables.hostIcChannel11();
    }

    public static final DrawableResource hostIcChannel1() {
        return HostDrawables.hostIcChannel1();
    }

    public static final DrawableResource hostIcChannel7() {
        return HostDrawables.hostIcChannel7();
    }

    public static final DrawableResource hostIcChannel13() {
        return HostDrawables.hostIcChannel13();
    }

    public static final DrawableResource hostIcChannel4() {
        return HostDrawables.hostIcChannel4();
    }

    public static final DrawableResource hostIcChannel8() {
        return HostDrawables.hostIcChannel8();
    }

    public static final DrawableResource hostIcChannel12() {
        return HostDrawables.hostIcChannel12();
    }

    public static final DrawableResource hostIcChannel2() {
        return HostDrawables.hostIcChannel2();
    }

    public static final DrawableResource hostIcChannel3() {
        return HostDrawables.hostIcChannel3();
    }

    public static final DrawableResource hostIcChannel9() {
        return HostDrawables.hostIcChannel9();
    }

    public static final DrawableResource hostIconSearchScan() {
        return HostDrawables.hostIconSearchScan();
    }

    public static final DrawableResource hostIconCreateLiveroom() {
        return HostDrawables.hostIconCreateLiveroom();
    }

    public static final DrawableResource hostIconHome() {
        return HostDrawables.hostIconHome();
    }

    public static final DrawableResource hostIconCollectAdd() {
        return HostDrawables.hostIconCollectAdd();
    }

    public static final DrawableResource hostIconSearch() {
        return HostDrawables.hostIconSearch();
    }

    /**
     * Like the other host methods, this has no caching of its own. Code that needs one stable
     * object across calls should use getHostPersonalIc instead.
     */
    public static final DrawableResource hostPersonalIc() {
        return HostDrawables.hostPersonalIc();
    }
}
