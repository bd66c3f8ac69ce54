package host.resources;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.compose.resources.b_2;

/**
 * All state is static, so INSTANCE and any other instance read the same lazy fields. Each resource
 * needs three members kept in step: a lazy field, a getter and a create method.
 */
public final class StringResources {
    @NotNull
    public static final StringResources INSTANCE = new StringResources();

    /**
     * Kotlin's lazy with no mode is synchronized. Each initializer runs at most once, on the first
     * getValue, even across threads. Creation cost is paid on first use, not when the class loads.
     */
    @NotNull
    public static final Lazy lazyHostBanner = LazyKt.lazy(StringResources::createHostBanner);
    @NotNull
    public static final Lazy lazyHostChannelSelectIc = LazyKt.lazy(StringResources::createHostChannelSelectIc);
    @NotNull
    public static final Lazy lazyHostChatIc = LazyKt.lazy(StringResources::createHostChatIc);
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
    @NotNull
    public static final Lazy lazyHostPersonalIc = LazyKt.lazy(StringResources::createHostPersonalIc);

    /**
     * The raw Lazy type makes this cast necessary. An initializer returning another type would
     * fail only on the first call to the getter, not at compile time. Repeated calls return the
     * same cached b_2.
     */
    @NotNull
    public final b_2 getHostBanner() {
        return (b_2) lazyHostBanner.getValue();
    }

    @NotNull
    public final b_2 getHostChannelSelectIc() {
        return (b_2) lazyHostChannelSelectIc.getValue();
    }

    @NotNull
    public final b_2 getHostChatIc() {
        return (b_2) lazyHostChatIc.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel1() {
        return (b_2) lazyHostIcChannel1.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel10() {
        return (b_2) lazyHostIcChannel10.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel14() {
        return (b_2) lazyHostIcChannel14.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel5() {
        return (b_2) lazyHostIcChannel5.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel6() {
        return (b_2) lazyHostIcChannel6.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel11() {
        return (b_2) lazyHostIcChannel11.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel7() {
        return (b_2) lazyHostIcChannel7.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel13() {
        return (b_2) lazyHostIcChannel13.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel4() {
        return (b_2) lazyHostIcChannel4.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel8() {
        return (b_2) lazyHostIcChannel8.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel12() {
        return (b_2) lazyHostIcChannel12.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel2() {
        return (b_2) lazyHostIcChannel2.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel3() {
        return (b_2) lazyHostIcChannel3.getValue();
    }

    @NotNull
    public final b_2 getHostIcChannel9() {
        return (b_2) lazyHostIcChannel9.getValue();
    }

    @NotNull
    public final b_2 getHostIconSearchScan() {
        return (b_2) lazyHostIconSearchScan.getValue();
    }

    @NotNull
    public final b_2 getHostIconCreateLiveroom() {
        return (b_2) lazyHostIconCreateLiveroom.getValue();
    }

    @NotNull
    public final b_2 getHostIconHome() {
        return (b_2) lazyHostIconHome.getValue();
    }

    @NotNull
    public final b_2 getHostIconCollectAdd() {
        return (b_2) lazyHostIconCollectAdd.getValue();
    }

    @NotNull
    public final b_2 getHostIconSearch() {
        return (b_2) lazyHostIconSearch.getValue();
    }

    @NotNull
    public final b_2 getHostPersonalIc() {
        return (b_2) lazyHostPersonalIc.getValue();
    }

    /**
     * Only the matching lazy field calls these initializers for caching. Being public, they can
     * also be called directly, and then the result is not stored in any lazy. Their order here
     * differs from the field order, which does not matter because nothing runs until first access.
     */
    public static b_2 createHostBanner() {
        return HostDrawables.hostBanner();
    }

    public static b_2 createHostChannelSelectIc() {
        return HostDrawables.hostChannelSelectIc();
    }

    public static b_2 createHostChatIc() {
        return HostDrawables.hostChatIc();
    }

    public static b_2 createHostIcChannel1() {
        return HostDrawables.hostIcChannel1();
    }

    public static b_2 createHostIcChannel10() {
        return HostDrawables.hostIcChannel10();
    }

    public static b_2 createHostIcChannel11() {
        return HostDrawables.hostIcChannel11();
    }

    public static b_2 createHostIcChannel12() {
        return HostDrawables.hostIcChannel12();
    }

    public static b_2 createHostIcChannel13() {
        return HostDrawables.hostIcChannel13();
    }

    public static b_2 createHostIcChannel14() {
        return HostDrawables.hostIcChannel14();
    }

    public static b_2 createHostIcChannel4() {
        return HostDrawables.hostIcChannel4();
    }

    public static b_2 createHostIcChannel5() {
        return HostDrawables.hostIcChannel5();
    }

    public static b_2 createHostIcChannel6() {
        return HostDrawables.hostIcChannel6();
    }

    public static b_2 createHostIcChannel7() {
        return HostDrawables.hostIcChannel7();
    }

    public static b_2 createHostIcChannel8() {
        return HostDrawables.hostIcChannel8();
    }

    public static b_2 createHostIcChannel9() {
        return HostDrawables.hostIcChannel9();
    }

    public static b_2 createHostIcChannel2() {
        return HostDrawables.hostIcChannel2();
    }

    public static b_2 createHostIconCollectAdd() {
        return HostDrawables.hostIconCollectAdd();
    }

    public static b_2 createHostIconCreateLiveroom() {
        return HostDrawables.hostIconCreateLiveroom();
    }

    public static b_2 createHostIconHome() {
        return HostDrawables.hostIconHome();
    }

    public static b_2 createHostIconSearch() {
        return HostDrawables.hostIconSearch();
    }

    public static b_2 createHostIconSearchScan() {
        return HostDrawables.hostIconSearchScan();
    }

    public static b_2 createHostPersonalIc() {
        return HostDrawables.hostPersonalIc();
    }

    public static b_2 createHostIcChannel3() {
        return HostDrawables.hostIcChannel3();
    }

    /**
     * These accessors bypass the lazy fields entirely. Every call reaches HostDrawables again, so
     * identity with the getter results is not guaranteed by this class. Use the getters where a
     * single shared value per resource is wanted.
     */
    public static final b_2 hostBanner() {
        return HostDrawables.hostBanner();
    }

    public static final b_2 hostChannelSelectIc() {
        return HostDrawables.hostChannelSelectIc();
    }

    public static final b_2 hostChatIc() {
        return HostDrawables.hostChatIc();
    }

    public static final b_2 hostIcChannel10() {
        return HostDrawables.hostIcChannel10();
    }

    public static final b_2 hostIcChannel14() {
        return HostDrawables.hostIcChannel14();
    }

    public static final b_2 hostIcChannel5() {
        return HostDrawables.hostIcChannel5();
    }

    public static final b_2 hostIcChannel6() {
        return HostDrawables.hostIcChannel6();
    }

    public static final b_2 hostIcChannel11() {
        return HostDrawables.hostIcChannel11();
    }

    public static final b_2 hostIcChannel1() {
        return HostDrawables.hostIcChannel1();
    }

    public static final b_2 hostIcChannel7() {
        return HostDrawables.hostIcChannel7();
    }

    public static final b_2 hostIcChannel13() {
        return HostDrawables.hostIcChannel13();
    }

    public static final b_2 hostIcChannel4() {
        return HostDrawables.hostIcChannel4();
    }

    public static final b_2 hostIcChannel8() {
        return HostDrawables.hostIcChannel8();
    }

    public static final b_2 hostIcChannel12() {
        return HostDrawables.hostIcChannel12();
    }

    public static final b_2 hostIcChannel2() {
        return HostDrawables.hostIcChannel2();
    }

    public static final b_2 hostIcChannel3() {
        return HostDrawables.hostIcChannel3();
    }

    public static final b_2 hostIcChannel9() {
        return HostDrawables.hostIcChannel9();
    }

    public static final b_2 hostIconSearchScan() {
        return HostDrawables.hostIconSearchScan();
    }

    public static final b_2 hostIconCreateLiveroom() {
        return HostDrawables.hostIconCreateLiveroom();
    }

    public static final b_2 hostIconHome() {
        return HostDrawables.hostIconHome();
    }

    public static final b_2 hostIconCollectAdd() {
        return HostDrawables.hostIconCollectAdd();
    }

    public static final b_2 hostIconSearch() {
        return HostDrawables.hostIconSearch();
    }

    public static final b_2 hostPersonalIc() {
        return HostDrawables.hostPersonalIc();
    }
}
