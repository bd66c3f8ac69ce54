package ads.reward;

import kotlin.Lazy;
import kotlin.LazyKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.compose.resources.b_2;
import tv.athena.yyvtkmm.basesdk.generated.resources.DrawableResources;

// Compose resource handles: each one is cached in a lazy field and is also reachable directly without caching.
public final class ComposeStringResources {
   /**
    * This is the only instance and the way to reach the getResourceN accessors, which are instance
    * methods while the init and direct methods are static. It is assigned before the lazy fields
    * in static-initializer order, but no initializer reads it, so that order has no effect.
    */
   @NotNull
   public static final ComposeStringResources INSTANCE = new ComposeStringResources();
   /**
    * Each lazyResourceN is built with LazyKt.lazy and a reference to initResourceN, so loading
    * this class never calls DrawableResources; the first getResourceN call does. The default mode
    * of LazyKt.lazy is synchronized, so concurrent first calls run initResourceN once and all
    * callers see the same object. If initResourceN throws, nothing is stored and the next access
    * runs it again. The fields are final, so a stored value is never replaced. The raw Lazy type
    * is why every getter has to cast.
    */
   @NotNull
   public static final Lazy lazyResource1 = LazyKt.lazy(ComposeStringResources::initResource1);
   /**
    * Numbers have to line up across all four members of a resource. lazyResourceN, initResourceN,
    * getResourceN and resourceN each end at DrawableResources.getResourceN. If one of them names a
    * different number, the cached and direct reads for the same N return different handles.
    */
   @NotNull
   public static final Lazy lazyResource2 = LazyKt.lazy(ComposeStringResources::initResource2);
   @NotNull
   public static final Lazy lazyResource3 = LazyKt.lazy(ComposeStringResources::initResource3);
   @NotNull
   public static final Lazy lazyResource4 = LazyKt.lazy(ComposeStringResources::initResource4);
   @NotNull
   public static final Lazy lazyResource5 = LazyKt.lazy(ComposeStringResources::initResource5);
   @NotNull
   public static final Lazy lazyResource6 = LazyKt.lazy(ComposeStringResources::initResource6);
   @NotNull
   public static final Lazy lazyResource7 = LazyKt.lazy(ComposeStringResources::initResource7);
   @NotNull
   public static final Lazy lazyResource8 = LazyKt.lazy(ComposeStringResources::initResource8);
   @NotNull
   public static final Lazy lazyResource9 = LazyKt.lazy(ComposeStringResources::initResource9);
   @NotNull
   public static final Lazy lazyResource10 = LazyKt.lazy(ComposeStringResources::initResource10);
   @NotNull
   public static final Lazy lazyResource11 = LazyKt.lazy(ComposeStringResources::initResource11);
   @NotNull
   public static final Lazy lazyResource12 = LazyKt.lazy(ComposeStringResources::initResource12);
   @NotNull
   public static final Lazy lazyResource13 = LazyKt.lazy(ComposeStringResources::initResource13);
   @NotNull
   public static final Lazy lazyResource14 = LazyKt.lazy(ComposeStringResources::initResource14);
   @NotNull
   public static final Lazy lazyResource15 = LazyKt.lazy(ComposeStringResources::initResource15);
   @NotNull
   public static final Lazy lazyResource16 = LazyKt.lazy(ComposeStringResources::initResource16);
   @NotNull
   public static final Lazy lazyResource17 = LazyKt.lazy(ComposeStringResources::initResource17);
   @NotNull
   public static final Lazy lazyResource18 = LazyKt.lazy(ComposeStringResources::initResource18);
   @NotNull
   public static final Lazy lazyResource19 = LazyKt.lazy(ComposeStringResources::initResource19);
   @NotNull
   public static final Lazy lazyResource20 = LazyKt.lazy(ComposeStringResources::initResource20);
   @NotNull
   public static final Lazy lazyResource21 = LazyKt.lazy(ComposeStringResources::initResource21);
   @NotNull
   public static final Lazy lazyResource22 = LazyKt.lazy(ComposeStringResources::initResource22);
   @NotNull
   public static final Lazy lazyResource23 = LazyKt.lazy(ComposeStringResources::initResource23);
   @NotNull
   public static final Lazy lazyResource24 = LazyKt.lazy(ComposeStringResources::initResource24);
   @NotNull
   public static final Lazy lazyResource25 = LazyKt.lazy(ComposeStringResources::initResource25);
   @NotNull
   public static final Lazy lazyResource26 = LazyKt.lazy(ComposeStringResources::initResource26);
   @NotNull
   public static final Lazy lazyResource27 = LazyKt.lazy(ComposeStringResources::initResource27);
   @NotNull
   public static final Lazy lazyResource28 = LazyKt.lazy(ComposeStringResources::initResource28);
   @NotNull
   public static final Lazy lazyResource29 = LazyKt.lazy(ComposeStringResources::initResource29);
   @NotNull
   public static final Lazy lazyResource30 = LazyKt.lazy(ComposeStringResources::initResource30);
   @NotNull
   public static final Lazy lazyResource31 = LazyKt.lazy(ComposeStringResources::initResource31);
   @NotNull
   public static final Lazy lazyResource32 = LazyKt.lazy(ComposeStringResources::initResource32);
   @NotNull
   public static final Lazy lazyResource33 = LazyKt.lazy(ComposeStringResources::initResource33);
   @NotNull
   public static final Lazy lazyResource34 = LazyKt.lazy(ComposeStringResources::initResource34);
   @NotNull
   public static final Lazy lazyResource35 = LazyKt.lazy(ComposeStringResources::initResource35);
   @NotNull
   public static final Lazy lazyResource36 = LazyKt.lazy(ComposeStringResources::initResource36);
   @NotNull
   public static final Lazy lazyResource37 = LazyKt.lazy(ComposeStringResources::initResource37);
   @NotNull
   public static final Lazy lazyResource38 = LazyKt.lazy(ComposeStringResources::initResource38);
   @NotNull
   public static final Lazy lazyResource39 = LazyKt.lazy(ComposeStringResources::initResource39);
   @NotNull
   public static final Lazy lazyResource40 = LazyKt.lazy(ComposeStringResources::initResource40);
   @NotNull
   public static final Lazy lazyResource41 = LazyKt.lazy(ComposeStringResources::initResource41);
   @NotNull
   public static final Lazy lazyResource42 = LazyKt.lazy(ComposeStringResources::initResource42);
   @NotNull
   public static final Lazy lazyResource43 = LazyKt.lazy(ComposeStringResources::initResource43);
   @NotNull
   public static final Lazy lazyResource44 = LazyKt.lazy(ComposeStringResources::initResource44);
   @NotNull
   public static final Lazy lazyResource45 = LazyKt.lazy(ComposeStringResources::initResource45);
   @NotNull
   public static final Lazy lazyResource46 = LazyKt.lazy(ComposeStringResources::initResource46);
   @NotNull
   public static final Lazy lazyResource47 = LazyKt.lazy(ComposeStringResources::initResource47);
   @NotNull
   public static final Lazy lazyResource48 = LazyKt.lazy(ComposeStringResources::initResource48);
   @NotNull
   public static final Lazy lazyResource49 = LazyKt.lazy(ComposeStringResources::initResource49);
   @NotNull
   public static final Lazy lazyResource50 = LazyKt.lazy(ComposeStringResources::initResource50);
   @NotNull
   public static final Lazy lazyResource51 = LazyKt.lazy(ComposeStringResources::initResource51);
   @NotNull
   public static final Lazy lazyResource52 = LazyKt.lazy(ComposeStringResources::initResource52);
   @NotNull
   public static final Lazy lazyResource53 = LazyKt.lazy(ComposeStringResources::initResource53);
   @NotNull
   public static final Lazy lazyResource54 = LazyKt.lazy(ComposeStringResources::initResource54);
   @NotNull
   public static final Lazy lazyResource55 = LazyKt.lazy(ComposeStringResources::initResource55);
   @NotNull
   public static final Lazy lazyResource56 = LazyKt.lazy(ComposeStringResources::initResource56);
   @NotNull
   public static final Lazy lazyResource57 = LazyKt.lazy(ComposeStringResources::initResource57);
   @NotNull
   public static final Lazy lazyResource58 = LazyKt.lazy(ComposeStringResources::initResource58);
   @NotNull
   public static final Lazy lazyResource59 = LazyKt.lazy(ComposeStringResources::initResource59);
   @NotNull
   public static final Lazy lazyResource60 = LazyKt.lazy(ComposeStringResources::initResource60);
   @NotNull
   public static final Lazy lazyResource61 = LazyKt.lazy(ComposeStringResources::initResource61);
   @NotNull
   public static final Lazy lazyResource62 = LazyKt.lazy(ComposeStringResources::initResource62);
   @NotNull
   public static final Lazy lazyResource63 = LazyKt.lazy(ComposeStringResources::initResource63);
   @NotNull
   public static final Lazy lazyResource64 = LazyKt.lazy(ComposeStringResources::initResource64);
   @NotNull
   public static final Lazy lazyResource65 = LazyKt.lazy(ComposeStringResources::initResource65);
   @NotNull
   public static final Lazy lazyResource66 = LazyKt.lazy(ComposeStringResources::initResource66);
   @NotNull
   public static final Lazy lazyResource67 = LazyKt.lazy(ComposeStringResources::initResource67);
   @NotNull
   public static final Lazy lazyResource68 = LazyKt.lazy(ComposeStringResources::initResource68);
   @NotNull
   public static final Lazy lazyResource69 = LazyKt.lazy(ComposeStringResources::initResource69);
   @NotNull
   public static final Lazy lazyResource70 = LazyKt.lazy(ComposeStringResources::initResource70);
   @NotNull
   public static final Lazy lazyResource71 = LazyKt.lazy(ComposeStringResources::initResource71);
   @NotNull
   public static final Lazy lazyResource72 = LazyKt.lazy(ComposeStringResources::initResource72);
   @NotNull
   public static final Lazy lazyResource73 = LazyKt.lazy(ComposeStringResources::initResource73);
   @NotNull
   public static final Lazy lazyResource74 = LazyKt.lazy(ComposeStringResources::initResource74);
   @NotNull
   public static final Lazy lazyResource75 = LazyKt.lazy(ComposeStringResources::initResource75);
   @NotNull
   public static final Lazy lazyResource76 = LazyKt.lazy(ComposeStringResources::initResource76);
   @NotNull
   public static final Lazy lazyResource77 = LazyKt.lazy(ComposeStringResources::initResource77);
   @NotNull
   public static final Lazy lazyResource78 = LazyKt.lazy(ComposeStringResources::initResource78);
   @NotNull
   public static final Lazy lazyResource79 = LazyKt.lazy(ComposeStringResources::initResource79);
   @NotNull
   public static final Lazy lazyResource80 = LazyKt.lazy(ComposeStringResources::initResource80);
   @NotNull
   public static final Lazy lazyResource81 = LazyKt.lazy(ComposeStringResources::initResource81);
   @NotNull
   public static final Lazy lazyResource82 = LazyKt.lazy(ComposeStringResources::initResource82);
   @NotNull
   public static final Lazy lazyResource83 = LazyKt.lazy(ComposeStringResources::initResource83);
   @NotNull
   public static final Lazy lazyResource84 = LazyKt.lazy(ComposeStringResources::initResource84);
   @NotNull
   public static final Lazy lazyResource85 = LazyKt.lazy(ComposeStringResources::initResource85);
   @NotNull
   public static final Lazy lazyResource86 = LazyKt.lazy(ComposeStringResources::initResource86);
   @NotNull
   public static final Lazy lazyResource87 = LazyKt.lazy(ComposeStringResources::initResource87);
   @NotNull
   public static final Lazy lazyResource88 = LazyKt.lazy(ComposeStringResources::initResource88);
   @NotNull
   public static final Lazy lazyResource89 = LazyKt.lazy(ComposeStringResources::initResource89);
   @NotNull
   public static final Lazy lazyResource90 = LazyKt.lazy(ComposeStringResources::initResource90);
   @NotNull
   public static final Lazy lazyResource91 = LazyKt.lazy(ComposeStringResources::initResource91);
   @NotNull
   public static final Lazy lazyResource92 = LazyKt.lazy(ComposeStringResources::initResource92);
   @NotNull
   public static final Lazy lazyResource93 = LazyKt.lazy(ComposeStringResources::initResource93);
   @NotNull
   public static final Lazy lazyResource94 = LazyKt.lazy(ComposeStringResources::initResource94);
   @NotNull
   public static final Lazy lazyResource95 = LazyKt.lazy(ComposeStringResources::initResource95);
   @NotNull
   public static final Lazy lazyResource96 = LazyKt.lazy(ComposeStringResources::initResource96);
   @NotNull
   public static final Lazy lazyResource97 = LazyKt.lazy(ComposeStringResources::initResource97);
   @NotNull
   public static final Lazy lazyResource98 = LazyKt.lazy(ComposeStringResources::initResource98);
   @NotNull
   public static final Lazy lazyResource99 = LazyKt.lazy(ComposeStringResources::initResource99);
   @NotNull
   public static final Lazy lazyResource100 = LazyKt.lazy(ComposeStringResources::initResource100);
   @NotNull
   public static final Lazy lazyResource101 = LazyKt.lazy(ComposeStringResources::initResource101);
   @NotNull
   public static final Lazy lazyResource102 = LazyKt.lazy(ComposeStringResources::initResource102);
   @NotNull
   public static final Lazy lazyResource103 = LazyKt.lazy(ComposeStringResources::initResource103);
   @NotNull
   public static final Lazy lazyResource104 = LazyKt.lazy(ComposeStringResources::initResource104);
   @NotNull
   public static final Lazy lazyResource105 = LazyKt.lazy(ComposeStringResources::initResource105);
   @NotNull
   public static final Lazy lazyResource106 = LazyKt.lazy(ComposeStringResources::initResource106);
   @NotNull
   public static final Lazy lazyResource107 = LazyKt.lazy(ComposeStringResources::initResource107);
   @NotNull
   public static final Lazy lazyResource108 = LazyKt.lazy(ComposeStringResources::initResource108);
   @NotNull
   public static final Lazy lazyResource109 = LazyKt.lazy(ComposeStringResources::initResource109);
   @NotNull
   public static final Lazy lazyResource110 = LazyKt.lazy(ComposeStringResources::initResource110);
   @NotNull
   public static final Lazy lazyResource111 = LazyKt.lazy(ComposeStringResources::initResource111);
   @NotNull
   public static final Lazy lazyResource112 = LazyKt.lazy(ComposeStringResources::initResource112);
   @NotNull
   public static final Lazy lazyResource113 = LazyKt.lazy(ComposeStringResources::initResource113);
   @NotNull
   public static final Lazy lazyResource114 = LazyKt.lazy(ComposeStringResources::initResource114);
   @NotNull
   public static final Lazy lazyResource115 = LazyKt.lazy(ComposeStringResources::initResource115);
   @NotNull
   public static final Lazy lazyResource116 = LazyKt.lazy(ComposeStringResources::initResource116);
   @NotNull
   public static final Lazy lazyResource117 = LazyKt.lazy(ComposeStringResources::initResource117);
   @NotNull
   public static final Lazy lazyResource118 = LazyKt.lazy(ComposeStringResources::initResource118);
   @NotNull
   public static final Lazy lazyResource119 = LazyKt.lazy(ComposeStringResources::initResource119);
   @NotNull
   public static final Lazy lazyResource120 = LazyKt.lazy(ComposeStringResources::initResource120);
   @NotNull
   public static final Lazy lazyResource121 = LazyKt.lazy(ComposeStringResources::initResource121);
   @NotNull
   public static final Lazy lazyResource122 = LazyKt.lazy(ComposeStringResources::initResource122);
   @NotNull
   public static final Lazy lazyResource123 = LazyKt.lazy(ComposeStringResources::initResource123);
   @NotNull
   public static final Lazy lazyResource124 = LazyKt.lazy(ComposeStringResources::initResource124);
   @NotNull
   public static final Lazy lazyResource125 = LazyKt.lazy(ComposeStringResources::initResource125);
   @NotNull
   public static final Lazy lazyResource126 = LazyKt.lazy(ComposeStringResources::initResource126);
   @NotNull
   public static final Lazy lazyResource127 = LazyKt.lazy(ComposeStringResources::initResource127);
   @NotNull
   public static final Lazy lazyResource128 = LazyKt.lazy(ComposeStringResources::initResource128);
   @NotNull
   public static final Lazy lazyResource129 = LazyKt.lazy(ComposeStringResources::initResource129);
   @NotNull
   public static final Lazy lazyResource130 = LazyKt.lazy(ComposeStringResources::initResource130);
   @NotNull
   public static final Lazy lazyResource131 = LazyKt.lazy(ComposeStringResources::initResource131);
   @NotNull
   public static final Lazy lazyResource132 = LazyKt.lazy(ComposeStringResources::initResource132);
   @NotNull
   public static final Lazy lazyResource133 = LazyKt.lazy(ComposeStringResources::initResource133);
   @NotNull
   public static final Lazy lazyResource134 = LazyKt.lazy(ComposeStringResources::initResource134);
   @NotNull
   public static final Lazy lazyResource135 = LazyKt.lazy(ComposeStringResources::initResource135);
   @NotNull
   public static final Lazy lazyResource136 = LazyKt.lazy(ComposeStringResources::initResource136);
   @NotNull
   public static final Lazy lazyResource137 = LazyKt.lazy(ComposeStringResources::initResource137);
   @NotNull
   public static final Lazy lazyResource138 = LazyKt.lazy(ComposeStringResources::initResource138);
   @NotNull
   public static final Lazy lazyResource139 = LazyKt.lazy(ComposeStringResources::initResource139);
   @NotNull
   public static final Lazy lazyResource140 = LazyKt.lazy(ComposeStringResources::initResource140);
   @NotNull
   public static final Lazy lazyResource141 = LazyKt.lazy(ComposeStringResources::initResource141);
   @NotNull
   public static final Lazy lazyResource142 = LazyKt.lazy(ComposeStringResources::initResource142);
   @NotNull
   public static final Lazy lazyResource143 = LazyKt.lazy(ComposeStringResources::initResource143);
   @NotNull
   public static final Lazy lazyResource144 = LazyKt.lazy(ComposeStringResources::initResource144);
   @NotNull
   public static final Lazy lazyResource145 = LazyKt.lazy(ComposeStringResources::initResource145);
   @NotNull
   public static final Lazy lazyResource146 = LazyKt.lazy(ComposeStringResources::initResource146);
   @NotNull
   public static final Lazy lazyResource147 = LazyKt.lazy(ComposeStringResources::initResource147);
   @NotNull
   public static final Lazy lazyResource148 = LazyKt.lazy(ComposeStringResources::initResource148);
   @NotNull
   public static final Lazy lazyResource149 = LazyKt.lazy(ComposeStringResources::initResource149);
   @NotNull
   public static final Lazy lazyResource150 = LazyKt.lazy(ComposeStringResources::initResource150);
   @NotNull
   public static final Lazy lazyResource151 = LazyKt.lazy(ComposeStringResources::initResource151);
   @NotNull
   public static final Lazy lazyResource152 = LazyKt.lazy(ComposeStringResources::initResource152);
   @NotNull
   public static final Lazy lazyResource153 = LazyKt.lazy(ComposeStringResources::initResource153);
   @NotNull
   public static final Lazy lazyResource154 = LazyKt.lazy(ComposeStringResources::initResource154);
   @NotNull
   public static final Lazy lazyResource155 = LazyKt.lazy(ComposeStringResources::initResource155);
   @NotNull
   public static final Lazy lazyResource156 = LazyKt.lazy(ComposeStringResources::initResource156);
   @NotNull
   public static final Lazy lazyResource157 = LazyKt.lazy(ComposeStringResources::initResource157);
   @NotNull
   public static final Lazy lazyResource158 = LazyKt.lazy(ComposeStringResources::initResource158);
   /**
    * This is the last lazy field, so numbering runs without gaps from 1 to 159. A new resource
    * needs a lazyResource160 field here plus a matching initializer, cached getter and direct
    * getter below, all bound to DrawableResources.getResource160.
    */
   @NotNull
   public static final Lazy lazyResource159 = LazyKt.lazy(ComposeStringResources::initResource159);

   /**
    * Initializer for lazyResource1. Through the lazy it completes at most once; a run that throws
    * is repeated on the next access. It is public, but calling it directly skips the cache and
    * leaves lazyResource1 uninitialized.
    */
   public static b_2 initResource1() {
      return DrawableResources.getResource1();
   }

   /**
    * Cached accessor. The first call pays for DrawableResources.getResource1, and later calls
    * return the stored object without calling it again. lazyResource1.isInitialized() tells
    * whether that first call has already happened, without triggering it.
    */
   @NotNull
   public final b_2 getResource1() {
      // The raw Lazy hands back Object. The cast holds because lazyResource1 is built from
      // initResource1, which is declared to return b_2. If the lazy were pointed at an initializer
      // returning another type, this line would throw ClassCastException on first use rather than
      // at class load.
      return (b_2)lazyResource1.getValue();
   }

   /**
    * Uncached path. It calls DrawableResources.getResource1 on every call and never reads or fills
    * lazyResource1. Whether its result is the same object getResource1() returns depends on
    * DrawableResources alone. It is static, so it needs no INSTANCE, unlike the cached getter.
    */
   public static final b_2 resource1() {
      return DrawableResources.getResource1();
   }

   public static b_2 initResource2() {
      return DrawableResources.getResource2();
   }

   @NotNull
   public final b_2 getResource2() {
      return (b_2)lazyResource2.getValue();
   }

   public static final b_2 resource2() {
      return DrawableResources.getResource2();
   }

   public static b_2 initResource3() {
      return DrawableResources.getResource3();
   }

   @NotNull
   public final b_2 getResource3() {
      return (b_2)lazyResource3.getValue();
   }

   public static final b_2 resource3() {
      return DrawableResources.getResource3();
   }

   public static b_2 initResource4() {
      return DrawableResources.getResource4();
   }

   @NotNull
   public final b_2 getResource4() {
      return (b_2)lazyResource4.getValue();
   }

   public static final b_2 resource4() {
      return DrawableResources.getResource4();
   }

   public static b_2 initResource5() {
      return DrawableResources.getResource5();
   }

   @NotNull
   public final b_2 getResource5() {
      return (b_2)lazyResource5.getValue();
   }

   public static final b_2 resource5() {
      return DrawableResources.getResource5();
   }

   public static b_2 initResource6() {
      return DrawableResources.getResource6();
   }

   @NotNull
   public final b_2 getResource6() {
      return (b_2)lazyResource6.getValue();
   }

   public static final b_2 resource6() {
      return DrawableResources.getResource6();
   }

   public static b_2 initResource7() {
      return DrawableResources.getResource7();
   }

   @NotNull
   public final b_2 getResource7() {
      return (b_2)lazyResource7.getValue();
   }

   public static final b_2 resource7() {
      return DrawableResources.getResource7();
   }

   public static b_2 initResource8() {
      return DrawableResources.getResource8();
   }

   @NotNull
   public final b_2 getResource8() {
      return (b_2)lazyResource8.getValue();
   }

   public static final b_2 resource8() {
      return DrawableResources.getResource8();
   }

   public static b_2 initResource9() {
      return DrawableResources.getResource9();
   }

   @NotNull
   public final b_2 getResource9() {
      return (b_2)lazyResource9.getValue();
   }

   public static final b_2 resource9() {
      return DrawableResources.getResource9();
   }

   public static b_2 initResource10() {
      return DrawableResources.getResource10();
   }

   @NotNull
   public final b_2 getResource10() {
      return (b_2)lazyResource10.getValue();
   }

   public static final b_2 resource10() {
      return DrawableResources.getResource10();
   }

   public static b_2 initResource11() {
      return DrawableResources.getResource11();
   }

   @NotNull
   public final b_2 getResource11() {
      return (b_2)lazyResource11.getValue();
   }

   public static final b_2 resource11() {
      return DrawableResources.getResource11();
   }

   public static b_2 initResource12() {
      return DrawableResources.getResource12();
   }

   @NotNull
   public final b_2 getResource12() {
      return (b_2)lazyResource12.getValue();
   }

   public static final b_2 resource12() {
      return DrawableResources.getResource12();
   }

   public static b_2 initResource13() {
      return DrawableResources.getResource13();
   }

   @NotNull
   public final b_2 getResource13() {
      return (b_2)lazyResource13.getValue();
   }

   public static final b_2 resource13() {
      return DrawableResources.getResource13();
   }

   public static b_2 initResource14() {
      return DrawableResources.getResource14();
   }

   @NotNull
   public final b_2 getResource14() {
      return (b_2)lazyResource14.getValue();
   }

   public static final b_2 resource14() {
      return DrawableResources.getResource14();
   }

   public static b_2 initResource15() {
      return DrawableResources.getResource15();
   }

   @NotNull
   public final b_2 getResource15() {
      return (b_2)lazyResource15.getValue();
   }

   public static final b_2 resource15() {
      return DrawableResources.getResource15();
   }

   public static b_2 initResource16() {
      return DrawableResources.getResource16();
   }

   @NotNull
   public final b_2 getResource16() {
      return (b_2)lazyResource16.getValue();
   }

   public static final b_2 resource16() {
      return DrawableResources.getResource16();
   }

   public static b_2 initResource17() {
      return DrawableResources.getResource17();
   }

   @NotNull
   public final b_2 getResource17() {
      return (b_2)lazyResource17.getValue();
   }

   public static final b_2 resource17() {
      return DrawableResources.getResource17();
   }

   public static b_2 initResource18() {
      return DrawableResources.getResource18();
   }

   @NotNull
   public final b_2 getResource18() {
      return (b_2)lazyResource18.getValue();
   }

   public static final b_2 resource18() {
      return DrawableResources.getResource18();
   }

   public static b_2 initResource19() {
      return DrawableResources.getResource19();
   }

   @NotNull
   public final b_2 getResource19() {
      return (b_2)lazyResource19.getValue();
   }

   public static final b_2 resource19() {
      return DrawableResources.getResource19();
   }

   public static b_2 initResource20() {
      return DrawableResources.getResource20();
   }

   @NotNull
   public final b_2 getResource20() {
      return (b_2)lazyResource20.getValue();
   }

   public static final b_2 resource20() {
      return DrawableResources.getResource20();
   }

   public static b_2 initResource21() {
      return DrawableResources.getResource21();
   }

   @NotNull
   public final b_2 getResource21() {
      return (b_2)lazyResource21.getValue();
   }

   public static final b_2 resource21() {
      return DrawableResources.getResource21();
   }

   public static b_2 initResource22() {
      return DrawableResources.getResource22();
   }

   @NotNull
   public final b_2 getResource22() {
      return (b_2)lazyResource22.getValue();
   }

   public static final b_2 resource22() {
      return DrawableResources.getResource22();
   }

   public static b_2 initResource23() {
      return DrawableResources.getResource23();
   }

   @NotNull
   public final b_2 getResource23() {
      return (b_2)lazyResource23.getValue();
   }

   public static final b_2 resource23() {
      return DrawableResources.getResource23();
   }

   public static b_2 initResource24() {
      return DrawableResources.getResource24();
   }

   @NotNull
   public final b_2 getResource24() {
      return (b_2)lazyResource24.getValue();
   }

   public static final b_2 resource24() {
      return DrawableResources.getResource24();
   }

   public static b_2 initResource25() {
      return DrawableResources.getResource25();
   }

   @NotNull
   public final b_2 getResource25() {
      return (b_2)lazyResource25.getValue();
   }

   public static final b_2 resource25() {
      return DrawableResources.getResource25();
   }

   public static b_2 initResource26() {
      return DrawableResources.getResource26();
   }

   @NotNull
   public final b_2 getResource26() {
      return (b_2)lazyResource26.getValue();
   }

   public static final b_2 resource26() {
      return DrawableResources.getResource26();
   }

   public static b_2 initResource27() {
      return DrawableResources.getResource27();
   }

   @NotNull
   public final b_2 getResource27() {
      return (b_2)lazyResource27.getValue();
   }

   public static final b_2 resource27() {
      return DrawableResources.getResource27();
   }

   public static b_2 initResource28() {
      return DrawableResources.getResource28();
   }

   @NotNull
   public final b_2 getResource28() {
      return (b_2)lazyResource28.getValue();
   }

   public static final b_2 resource28() {
      return DrawableResources.getResource28();
   }

   public static b_2 initResource29() {
      return DrawableResources.getResource29();
   }

   @NotNull
   public final b_2 getResource29() {
      return (b_2)lazyResource29.getValue();
   }

   public static final b_2 resource29() {
      return DrawableResources.getResource29();
   }

   public static b_2 initResource30() {
      return DrawableResources.getResource30();
   }

   @NotNull
   public final b_2 getResource30() {
      return (b_2)lazyResource30.getValue();
   }

   public static final b_2 resource30() {
      return DrawableResources.getResource30();
   }

   public static b_2 initResource31() {
      return DrawableResources.getResource31();
   }

   @NotNull
   public final b_2 getResource31() {
      return (b_2)lazyResource31.getValue();
   }

   public static final b_2 resource31() {
      return DrawableResources.getResource31();
   }

   public static b_2 initResource32() {
      return DrawableResources.getResource32();
   }

   @NotNull
   public final b_2 getResource32() {
      return (b_2)lazyResource32.getValue();
   }

   public static final b_2 resource32() {
      return DrawableResources.getResource32();
   }

   public static b_2 initResource33() {
      return DrawableResources.getResource33();
   }

   @NotNull
   public final b_2 getResource33() {
      return (b_2)lazyResource33.getValue();
   }

   public static final b_2 resource33() {
      return DrawableResources.getResource33();
   }

   public static b_2 initResource34() {
      return DrawableResources.getResource34();
   }

   @NotNull
   public final b_2 getResource34() {
      return (b_2)lazyResource34.getValue();
   }

   public static final b_2 resource34() {
      return DrawableResources.getResource34();
   }

   public static b_2 initResource35() {
      return DrawableResources.getResource35();
   }

   @NotNull
   public final b_2 getResource35() {
      return (b_2)lazyResource35.getValue();
   }

   public static final b_2 resource35() {
      return DrawableResources.getResource35();
   }

   public static b_2 initResource36() {
      return DrawableResources.getResource36();
   }

   @NotNull
   public final b_2 getResource36() {
      return (b_2)lazyResource36.getValue();
   }

   public static final b_2 resource36() {
      return DrawableResources.getResource36();
   }

   public static b_2 initResource37() {
      return DrawableResources.getResource37();
   }

   @NotNull
   public final b_2 getResource37() {
      return (b_2)lazyResource37.getValue();
   }

   public static final b_2 resource37() {
      return DrawableResources.getResource37();
   }

   public static b_2 initResource38() {
      return DrawableResources.getResource38();
   }

   @NotNull
   public final b_2 getResource38() {
      return (b_2)lazyResource38.getValue();
   }

   public static final b_2 resource38() {
      return DrawableResources.getResource38();
   }

   public static b_2 initResource39() {
      return DrawableResources.getResource39();
   }

   @NotNull
   public final b_2 getResource39() {
      return (b_2)lazyResource39.getValue();
   }

   public static final b_2 resource39() {
      return DrawableResources.getResource39();
   }

   public static b_2 initResource40() {
      return DrawableResources.getResource40();
   }

   @NotNull
   public final b_2 getResource40() {
      return (b_2)lazyResource40.getValue();
   }

   public static final b_2 resource40() {
      return DrawableResources.getResource40();
   }

   public static b_2 initResource41() {
      return DrawableResources.getResource41();
   }

   @NotNull
   public final b_2 getResource41() {
      return (b_2)lazyResource41.getValue();
   }

   public static final b_2 resource41() {
      return DrawableResources.getResource41();
   }

   public static b_2 initResource42() {
      return DrawableResources.getResource42();
   }

   @NotNull
   public final b_2 getResource42() {
      return (b_2)lazyResource42.getValue();
   }

   public static final b_2 resource42() {
      return DrawableResources.getResource42();
   }

   public static b_2 initResource43() {
      return DrawableResources.getResource43();
   }

   @NotNull
   public final b_2 getResource43() {
      return (b_2)lazyResource43.getValue();
   }

   public static final b_2 resource43() {
      return DrawableResources.getResource43();
   }

   public static b_2 initResource44() {
      return DrawableResources.getResource44();
   }

   @NotNull
   public final b_2 getResource44() {
      return (b_2)lazyResource44.getValue();
   }

   public static final b_2 resource44() {
      return DrawableResources.getResource44();
   }

   public static b_2 initResource45() {
      return DrawableResources.getResource45();
   }

   @NotNull
   public final b_2 getResource45() {
      return (b_2)lazyResource45.getValue();
   }

   public static final b_2 resource45() {
      return DrawableResources.getResource45();
   }

   public static b_2 initResource46() {
      return DrawableResources.getResource46();
   }

   @NotNull
   public final b_2 getResource46() {
      return (b_2)lazyResource46.getValue();
   }

   public static final b_2 resource46() {
      return DrawableResources.getResource46();
   }

   public static b_2 initResource47() {
      return DrawableResources.getResource47();
   }

   @NotNull
   public final b_2 getResource47() {
      return (b_2)lazyResource47.getValue();
   }

   public static final b_2 resource47() {
      return DrawableResources.getResource47();
   }

   public static b_2 initResource48() {
      return DrawableResources.getResource48();
   }

   @NotNull
   public final b_2 getResource48() {
      return (b_2)lazyResource48.getValue();
   }

   public static final b_2 resource48() {
      return DrawableResources.getResource48();
   }

   public static b_2 initResource49() {
      return DrawableResources.getResource49();
   }

   @NotNull
   public final b_2 getResource49() {
      return (b_2)lazyResource49.getValue();
   }

   public static final b_2 resource49() {
      return DrawableResources.getResource49();
   }

   public static b_2 initResource50() {
      return DrawableResources.getResource50();
   }

   @NotNull
   public final b_2 getResource50() {
      return (b_2)lazyResource50.getValue();
   }

   public static final b_2 resource50() {
      return DrawableResources.getResource50();
   }

   public static b_2 initResource51() {
      return DrawableResources.getResource51();
   }

   @NotNull
   public final b_2 getResource51() {
      return (b_2)lazyResource51.getValue();
   }

   public static final b_2 resource51() {
      return DrawableResources.getResource51();
   }

   public static b_2 initResource52() {
      return DrawableResources.getResource52();
   }

   @NotNull
   public final b_2 getResource52() {
      return (b_2)lazyResource52.getValue();
   }

   public static final b_2 resource52() {
      return DrawableResources.getResource52();
   }

   public static b_2 initResource53() {
      return DrawableResources.getResource53();
   }

   @NotNull
   public final b_2 getResource53() {
      return (b_2)lazyResource53.getValue();
   }

   public static final b_2 resource53() {
      return DrawableResources.getResource53();
   }

   public static b_2 initResource54() {
      return DrawableResources.getResource54();
   }

   @NotNull
   public final b_2 getResource54() {
      return (b_2)lazyResource54.getValue();
   }

   public static final b_2 resource54() {
      return DrawableResources.getResource54();
   }

   public static b_2 initResource55() {
      return DrawableResources.getResource55();
   }

   @NotNull
   public final b_2 getResource55() {
      return (b_2)lazyResource55.getValue();
   }

   public static final b_2 resource55() {
      return DrawableResources.getResource55();
   }

   public static b_2 initResource56() {
      return DrawableResources.getResource56();
   }

   @NotNull
   public final b_2 getResource56() {
      return (b_2)lazyResource56.getValue();
   }

   public static final b_2 resource56() {
      return DrawableResources.getResource56();
   }

   public static b_2 initResource57() {
      return DrawableResources.getResource57();
   }

   @NotNull
   public final b_2 getResource57() {
      return (b_2)lazyResource57.getValue();
   }

   public static final b_2 resource57() {
      return DrawableResources.getResource57();
   }

   public static b_2 initResource58() {
      return DrawableResources.getResource58();
   }

   @NotNull
   public final b_2 getResource58() {
      return (b_2)lazyResource58.getValue();
   }

   public static final b_2 resource58() {
      return DrawableResources.getResource58();
   }

   public static b_2 initResource59() {
      return DrawableResources.getResource59();
   }

   @NotNull
   public final b_2 getResource59() {
      return (b_2)lazyResource59.getValue();
   }

   public static final b_2 resource59() {
      return DrawableResources.getResource59();
   }

   public static b_2 initResource60() {
      return DrawableResources.getResource60();
   }

   @NotNull
   public final b_2 getResource60() {
      return (b_2)lazyResource60.getValue();
   }

   public static final b_2 resource60() {
      return DrawableResources.getResource60();
   }

   public static b_2 initResource61() {
      return DrawableResources.getResource61();
   }

   @NotNull
   public final b_2 getResource61() {
      return (b_2)lazyResource61.getValue();
   }

   public static final b_2 resource61() {
      return DrawableResources.getResource61();
   }

   public static b_2 initResource62() {
      return DrawableResources.getResource62();
   }

   @NotNull
   public final b_2 getResource62() {
      return (b_2)lazyResource62.getValue();
   }

   public static final b_2 resource62() {
      return DrawableResources.getResource62();
   }

   public static b_2 initResource63() {
      return DrawableResources.getResource63();
   }

   @NotNull
   public final b_2 getResource63() {
      return (b_2)lazyResource63.getValue();
   }

   public static final b_2 resource63() {
      return DrawableResources.getResource63();
   }

   public static b_2 initResource64() {
      return DrawableResources.getResource64();
   }

   @NotNull
   public final b_2 getResource64() {
      return (b_2)lazyResource64.getValue();
   }

   public static final b_2 resource64() {
      return DrawableResources.getResource64();
   }

   public static b_2 initResource65() {
      return DrawableResources.getResource65();
   }

   @NotNull
   public final b_2 getResource65() {
      return (b_2)lazyResource65.getValue();
   }

   public static final b_2 resource65() {
      return DrawableResources.getResource65();
   }

   public static b_2 initResource66() {
      return DrawableResources.getResource66();
   }

   @NotNull
   public final b_2 getResource66() {
      return (b_2)lazyResource66.getValue();
   }

   public static final b_2 resource66() {
      return DrawableResources.getResource66();
   }

   public static b_2 initResource67() {
      return DrawableResources.getResource67();
   }

   @NotNull
   public final b_2 getResource67() {
      return (b_2)lazyResource67.getValue();
   }

   public static final b_2 resource67() {
      return DrawableResources.getResource67();
   }

   public static b_2 initResource68() {
      return DrawableResources.getResource68();
   }

   @NotNull
   public final b_2 getResource68() {
      return (b_2)lazyResource68.getValue();
   }

   public static final b_2 resource68() {
      return DrawableResources.getResource68();
   }

   public static b_2 initResource69() {
      return DrawableResources.getResource69();
   }

   @NotNull
   public final b_2 getResource69() {
      return (b_2)lazyResource69.getValue();
   }

   public static final b_2 resource69() {
      return DrawableResources.getResource69();
   }

   public static b_2 initResource70() {
      return DrawableResources.getResource70();
   }

   @NotNull
   public final b_2 getResource70() {
      return (b_2)lazyResource70.getValue();
   }

   public static final b_2 resource70() {
      return DrawableResources.getResource70();
   }

   public static b_2 initResource71() {
      return DrawableResources.getResource71();
   }

   @NotNull
   public final b_2 getResource71() {
      return (b_2)lazyResource71.getValue();
   }

   public static final b_2 resource71() {
      return DrawableResources.getResource71();
   }

   public static b_2 initResource72() {
      return DrawableResources.getResource72();
   }

   @NotNull
   public final b_2 getResource72() {
      return (b_2)lazyResource72.getValue();
   }

   public static final b_2 resource72() {
      return DrawableResources.getResource72();
   }

   public static b_2 initResource73() {
      return DrawableResources.getResource73();
   }

   @NotNull
   public final b_2 getResource73() {
      return (b_2)lazyResource73.getValue();
   }

   public static final b_2 resource73() {
      return DrawableResources.getResource73();
   }

   public static b_2 initResource74() {
      return DrawableResources.getResource74();
   }

   @NotNull
   public final b_2 getResource74() {
      return (b_2)lazyResource74.getValue();
   }

   public static final b_2 resource74() {
      return DrawableResources.getResource74();
   }

   public static b_2 initResource75() {
      return DrawableResources.getResource75();
   }

   @NotNull
   public final b_2 getResource75() {
      return (b_2)lazyResource75.getValue();
   }

   public static final b_2 resource75() {
      return DrawableResources.getResource75();
   }

   public static b_2 initResource76() {
      return DrawableResources.getResource76();
   }

   @NotNull
   public final b_2 getResource76() {
      return (b_2)lazyResource76.getValue();
   }

   public static final b_2 resource76() {
      return DrawableResources.getResource76();
   }

   public static b_2 initResource77() {
      return DrawableResources.getResource77();
   }

   @NotNull
   public final b_2 getResource77() {
      return (b_2)lazyResource77.getValue();
   }

   public static final b_2 resource77() {
      return DrawableResources.getResource77();
   }

   public static b_2 initResource78() {
      return DrawableResources.getResource78();
   }

   @NotNull
   public final b_2 getResource78() {
      return (b_2)lazyResource78.getValue();
   }

   public static final b_2 resource78() {
      return DrawableResources.getResource78();
   }

   public static b_2 initResource79() {
      return DrawableResources.getResource79();
   }

   @NotNull
   public final b_2 getResource79() {
      return (b_2)lazyResource79.getValue();
   }

   public static final b_2 resource79() {
      return DrawableResources.getResource79();
   }

   public static b_2 initResource80() {
      return DrawableResources.getResource80();
   }

   @NotNull
   public final b_2 getResource80() {
      return (b_2)lazyResource80.getValue();
   }

   public static final b_2 resource80() {
      return DrawableResources.getResource80();
   }

   public static b_2 initResource81() {
      return DrawableResources.getResource81();
   }

   @NotNull
   public final b_2 getResource81() {
      return (b_2)lazyResource81.getValue();
   }

   public static final b_2 resource81() {
      return DrawableResources.getResource81();
   }

   public static b_2 initResource82() {
      return DrawableResources.getResource82();
   }

   @NotNull
   public final b_2 getResource82() {
      return (b_2)lazyResource82.getValue();
   }

   public static final b_2 resource82() {
      return DrawableResources.getResource82();
   }

   public static b_2 initResource83() {
      return DrawableResources.getResource83();
   }

   @NotNull
   public final b_2 getResource83() {
      return (b_2)lazyResource83.getValue();
   }

   public static final b_2 resource83() {
      return DrawableResources.getResource83();
   }

   public static b_2 initResource84() {
      return DrawableResources.getResource84();
   }

   @NotNull
   public final b_2 getResource84() {
      return (b_2)lazyResource84.getValue();
   }

   public static final b_2 resource84() {
      return DrawableResources.getResource84();
   }

   public static b_2 initResource85() {
      return DrawableResources.getResource85();
   }

   @NotNull
   public final b_2 getResource85() {
      return (b_2)lazyResource85.getValue();
   }

   public static final b_2 resource85() {
      return DrawableResources.getResource85();
   }

   public static b_2 initResource86() {
      return DrawableResources.getResource86();
   }

   @NotNull
   public final b_2 getResource86() {
      return (b_2)lazyResource86.getValue();
   }

   public static final b_2 resource86() {
      return DrawableResources.getResource86();
   }

   public static b_2 initResource87() {
      return DrawableResources.getResource87();
   }

   @NotNull
   public final b_2 getResource87() {
      return (b_2)lazyResource87.getValue();
   }

   public static final b_2 resource87() {
      return DrawableResources.getResource87();
   }

   public static b_2 initResource88() {
      return DrawableResources.getResource88();
   }

   @NotNull
   public final b_2 getResource88() {
      return (b_2)lazyResource88.getValue();
   }

   public static final b_2 resource88() {
      return DrawableResources.getResource88();
   }

   public static b_2 initResource89() {
      return DrawableResources.getResource89();
   }

   @NotNull
   public final b_2 getResource89() {
      return (b_2)lazyResource89.getValue();
   }

   public static final b_2 resource89() {
      return DrawableResources.getResource89();
   }

   public static b_2 initResource90() {
      return DrawableResources.getResource90();
   }

   @NotNull
   public final b_2 getResource90() {
      return (b_2)lazyResource90.getValue();
   }

   public static final b_2 resource90() {
      return DrawableResources.getResource90();
   }

   public static b_2 initResource91() {
      return DrawableResources.getResource91();
   }

   @NotNull
   public final b_2 getResource91() {
      return (b_2)lazyResource91.getValue();
   }

   public static final b_2 resource91() {
      return DrawableResources.getResource91();
   }

   public static b_2 initResource92() {
      return DrawableResources.getResource92();
   }

   @NotNull
   public final b_2 getResource92() {
      return (b_2)lazyResource92.getValue();
   }

   public static final b_2 resource92() {
      return DrawableResources.getResource92();
   }

   public static b_2 initResource93() {
      return DrawableResources.getResource93();
   }

   @NotNull
   public final b_2 getResource93() {
      return (b_2)lazyResource93.getValue();
   }

   public static final b_2 resource93() {
      return DrawableResources.getResource93();
   }

   public static b_2 initResource94() {
      return DrawableResources.getResource94();
   }

   @NotNull
   public final b_2 getResource94() {
      return (b_2)lazyResource94.getValue();
   }

   public static final b_2 resource94() {
      return DrawableResources.getResource94();
   }

   public static b_2 initResource95() {
      return DrawableResources.getResource95();
   }

   @NotNull
   public final b_2 getResource95() {
      return (b_2)lazyResource95.getValue();
   }

   public static final b_2 resource95() {
      return DrawableResources.getResource95();
   }

   public static b_2 initResource96() {
      return DrawableResources.getResource96();
   }

   @NotNull
   public final b_2 getResource96() {
      return (b_2)lazyResource96.getValue();
   }

   public static final b_2 resource96() {
      return DrawableResources.getResource96();
   }

   public static b_2 initResource97() {
      return DrawableResources.getResource97();
   }

   @NotNull
   public final b_2 getResource97() {
      return (b_2)lazyResource97.getValue();
   }

   public static final b_2 resource97() {
      return DrawableResources.getResource97();
   }

   public static b_2 initResource98() {
      return DrawableResources.getResource98();
   }

   @NotNull
   public final b_2 getResource98() {
      return (b_2)lazyResource98.getValue();
   }

   public static final b_2 resource98() {
      return DrawableResources.getResource98();
   }

   public static b_2 initResource99() {
      return DrawableResources.getResource99();
   }

   @NotNull
   public final b_2 getResource99() {
      return (b_2)lazyResource99.getValue();
   }

   public static final b_2 resource99() {
      return DrawableResources.getResource99();
   }

   public static b_2 initResource100() {
      return DrawableResources.getResource100();
   }

   @NotNull
   public final b_2 getResource100() {
      return (b_2)lazyResource100.getValue();
   }

   public static final b_2 resource100() {
      return DrawableResources.getResource100();
   }

   public static b_2 initResource101() {
      return DrawableResources.getResource101();
   }

   @NotNull
   public final b_2 getResource101() {
      return (b_2)lazyResource101.getValue();
   }

   public static final b_2 resource101() {
      return DrawableResources.getResource101();
   }

   public static b_2 initResource102() {
      return DrawableResources.getResource102();
   }

   @NotNull
   public final b_2 getResource102() {
      return (b_2)lazyResource102.getValue();
   }

   public static final b_2 resource102() {
      return DrawableResources.getResource102();
   }

   public static b_2 initResource103() {
      return DrawableResources.getResource103();
   }

   @NotNull
   public final b_2 getResource103() {
      return (b_2)lazyResource103.getValue();
   }

   public static final b_2 resource103() {
      return DrawableResources.getResource103();
   }

   public static b_2 initResource104() {
      return DrawableResources.getResource104();
   }

   @NotNull
   public final b_2 getResource104() {
      return (b_2)lazyResource104.getValue();
   }

   public static final b_2 resource104() {
      return DrawableResources.getResource104();
   }

   public static b_2 initResource105() {
      return DrawableResources.getResource105();
   }

   @NotNull
   public final b_2 getResource105() {
      return (b_2)lazyResource105.getValue();
   }

   public static final b_2 resource105() {
      return DrawableResources.getResource105();
   }

   public static b_2 initResource106() {
      return DrawableResources.getResource106();
   }

   @NotNull
   public final b_2 getResource106() {
      return (b_2)lazyResource106.getValue();
   }

   public static final b_2 resource106() {
      return DrawableResources.getResource106();
   }

   public static b_2 initResource107() {
      return DrawableResources.getResource107();
   }

   @NotNull
   public final b_2 getResource107() {
      return (b_2)lazyResource107.getValue();
   }

   public static final b_2 resource107() {
      return DrawableResources.getResource107();
   }

   public static b_2 initResource108() {
      return DrawableResources.getResource108();
   }

   @NotNull
   public final b_2 getResource108() {
      return (b_2)lazyResource108.getValue();
   }

   public static final b_2 resource108() {
      return DrawableResources.getResource108();
   }

   public static b_2 initResource109() {
      return DrawableResources.getResource109();
   }

   @NotNull
   public final b_2 getResource109() {
      return (b_2)lazyResource109.getValue();
   }

   public static final b_2 resource109() {
      return DrawableResources.getResource109();
   }

   public static b_2 initResource110() {
      return DrawableResources.getResource110();
   }

   @NotNull
   public final b_2 getResource110() {
      return (b_2)lazyResource110.getValue();
   }

   public static final b_2 resource110() {
      return DrawableResources.getResource110();
   }

   public static b_2 initResource111() {
      return DrawableResources.getResource111();
   }

   @NotNull
   public final b_2 getResource111() {
      return (b_2)lazyResource111.getValue();
   }

   public static final b_2 resource111() {
      return DrawableResources.getResource111();
   }

   public static b_2 initResource112() {
      return DrawableResources.getResource112();
   }

   @NotNull
   public final b_2 getResource112() {
      return (b_2)lazyResource112.getValue();
   }

   public static final b_2 resource112() {
      return DrawableResources.getResource112();
   }

   public static b_2 initResource113() {
      return DrawableResources.getResource113();
   }

   @NotNull
   public final b_2 getResource113() {
      return (b_2)lazyResource113.getValue();
   }

   public static final b_2 resource113() {
      return DrawableResources.getResource113();
   }

   public static b_2 initResource114() {
      return DrawableResources.getResource114();
   }

   @NotNull
   public final b_2 getResource114() {
      return (b_2)lazyResource114.getValue();
   }

   public static final b_2 resource114() {
      return DrawableResources.getResource114();
   }

   public static b_2 initResource115() {
      return DrawableResources.getResource115();
   }

   @NotNull
   public final b_2 getResource115() {
      return (b_2)lazyResource115.getValue();
   }

   public static final b_2 resource115() {
      return DrawableResources.getResource115();
   }

   public static b_2 initResource116() {
      return DrawableResources.getResource116();
   }

   @NotNull
   public final b_2 getResource116() {
      return (b_2)lazyResource116.getValue();
   }

   public static final b_2 resource116() {
      return DrawableResources.getResource116();
   }

   public static b_2 initResource117() {
      return DrawableResources.getResource117();
   }

   @NotNull
   public final b_2 getResource117() {
      return (b_2)lazyResource117.getValue();
   }

   public static final b_2 resource117() {
      return DrawableResources.getResource117();
   }

   public static b_2 initResource118() {
      return DrawableResources.getResource118();
   }

   @NotNull
   public final b_2 getResource118() {
      return (b_2)lazyResource118.getValue();
   }

   public static final b_2 resource118() {
      return DrawableResources.getResource118();
   }

   public static b_2 initResource119() {
      return DrawableResources.getResource119();
   }

   @NotNull
   public final b_2 getResource119() {
      return (b_2)lazyResource119.getValue();
   }

   public static final b_2 resource119() {
      return DrawableResources.getResource119();
   }

   public static b_2 initResource120() {
      return DrawableResources.getResource120();
   }

   @NotNull
   public final b_2 getResource120() {
      return (b_2)lazyResource120.getValue();
   }

   public static final b_2 resource120() {
      return DrawableResources.getResource120();
   }

   public static b_2 initResource121() {
      return DrawableResources.getResource121();
   }

   @NotNull
   public final b_2 getResource121() {
      return (b_2)lazyResource121.getValue();
   }

   public static final b_2 resource121() {
      return DrawableResources.getResource121();
   }

   public static b_2 initResource122() {
      return DrawableResources.getResource122();
   }

   @NotNull
   public final b_2 getResource122() {
      return (b_2)lazyResource122.getValue();
   }

   public static final b_2 resource122() {
      return DrawableResources.getResource122();
   }

   public static b_2 initResource123() {
      return DrawableResources.getResource123();
   }

   @NotNull
   public final b_2 getResource123() {
      return (b_2)lazyResource123.getValue();
   }

   public static final b_2 resource123() {
      return DrawableResources.getResource123();
   }

   public static b_2 initResource124() {
      return DrawableResources.getResource124();
   }

   @NotNull
   public final b_2 getResource124() {
      return (b_2)lazyResource124.getValue();
   }

   public static final b_2 resource124() {
      return DrawableResources.getResource124();
   }

   public static b_2 initResource125() {
      return DrawableResources.getResource125();
   }

   @NotNull
   public final b_2 getResource125() {
      return (b_2)lazyResource125.getValue();
   }

   public static final b_2 resource125() {
      return DrawableResources.getResource125();
   }

   public static b_2 initResource126() {
      return DrawableResources.getResource126();
   }

   @NotNull
   public final b_2 getResource126() {
      return (b_2)lazyResource126.getValue();
   }

   public static final b_2 resource126() {
      return DrawableResources.getResource126();
   }

   public static b_2 initResource127() {
      return DrawableResources.getResource127();
   }

   @NotNull
   public final b_2 getResource127() {
      return (b_2)lazyResource127.getValue();
   }

   public static final b_2 resource127() {
      return DrawableResources.getResource127();
   }

   public static b_2 initResource128() {
      return DrawableResources.getResource128();
   }

   @NotNull
   public final b_2 getResource128() {
      return (b_2)lazyResource128.getValue();
   }

   public static final b_2 resource128() {
      return DrawableResources.getResource128();
   }

   public static b_2 initResource129() {
      return DrawableResources.getResource129();
   }

   @NotNull
   public final b_2 getResource129() {
      return (b_2)lazyResource129.getValue();
   }

   public static final b_2 resource129() {
      return DrawableResources.getResource129();
   }

   public static b_2 initResource130() {
      return DrawableResources.getResource130();
   }

   @NotNull
   public final b_2 getResource130() {
      return (b_2)lazyResource130.getValue();
   }

   public static final b_2 resource130() {
      return DrawableResources.getResource130();
   }

   public static b_2 initResource131() {
      return DrawableResources.getResource131();
   }

   @NotNull
   public final b_2 getResource131() {
      return (b_2)lazyResource131.getValue();
   }

   public static final b_2 resource131() {
      return DrawableResources.getResource131();
   }

   public static b_2 initResource132() {
      return DrawableResources.getResource132();
   }

   @NotNull
   public final b_2 getResource132() {
      return (b_2)lazyResource132.getValue();
   }

   public static final b_2 resource132() {
      return DrawableResources.getResource132();
   }

   public static b_2 initResource133() {
      return DrawableResources.getResource133();
   }

   @NotNull
   public final b_2 getResource133() {
      return (b_2)lazyResource133.getValue();
   }

   public static final b_2 resource133() {
      return DrawableResources.getResource133();
   }

   public static b_2 initResource134() {
      return DrawableResources.getResource134();
   }

   @NotNull
   public final b_2 getResource134() {
      return (b_2)lazyResource134.getValue();
   }

   public static final b_2 resource134() {
      return DrawableResources.getResource134();
   }

   public static b_2 initResource135() {
      return DrawableResources.getResource135();
   }

   @NotNull
   public final b_2 getResource135() {
      return (b_2)lazyResource135.getValue();
   }

   public static final b_2 resource135() {
      return DrawableResources.getResource135();
   }

   public static b_2 initResource136() {
      return DrawableResources.getResource136();
   }

   @NotNull
   public final b_2 getResource136() {
      return (b_2)lazyResource136.getValue();
   }

   public static final b_2 resource136() {
      return DrawableResources.getResource136();
   }

   public static b_2 initResource137() {
      return DrawableResources.getResource137();
   }

   @NotNull
   public final b_2 getResource137() {
      return (b_2)lazyResource137.getValue();
   }

   public static final b_2 resource137() {
      return DrawableResources.getResource137();
   }

   public static b_2 initResource138() {
      return DrawableResources.getResource138();
   }

   @NotNull
   public final b_2 getResource138() {
      return (b_2)lazyResource138.getValue();
   }

   public static final b_2 resource138() {
      return DrawableResources.getResource138();
   }

   public static b_2 initResource139() {
      return DrawableResources.getResource139();
   }

   @NotNull
   public final b_2 getResource139() {
      return (b_2)lazyResource139.getValue();
   }

   public static final b_2 resource139() {
      return DrawableResources.getResource139();
   }

   public static b_2 initResource140() {
      return DrawableResources.getResource140();
   }

   @NotNull
   public final b_2 getResource140() {
      return (b_2)lazyResource140.getValue();
   }

   public static final b_2 resource140() {
      return DrawableResources.getResource140();
   }

   public static b_2 initResource141() {
      return DrawableResources.getResource141();
   }

   @NotNull
   public final b_2 getResource141() {
      return (b_2)lazyResource141.getValue();
   }

   public static final b_2 resource141() {
      return DrawableResources.getResource141();
   }

   public static b_2 initResource142() {
      return DrawableResources.getResource142();
   }

   @NotNull
   public final b_2 getResource142() {
      return (b_2)lazyResource142.getValue();
   }

   public static final b_2 resource142() {
      return DrawableResources.getResource142();
   }

   public static b_2 initResource143() {
      return DrawableResources.getResource143();
   }

   @NotNull
   public final b_2 getResource143() {
      return (b_2)lazyResource143.getValue();
   }

   public static final b_2 resource143() {
      return DrawableResources.getResource143();
   }

   public static b_2 initResource144() {
      return DrawableResources.getResource144();
   }

   @NotNull
   public final b_2 getResource144() {
      return (b_2)lazyResource144.getValue();
   }

   public static final b_2 resource144() {
      return DrawableResources.getResource144();
   }

   public static b_2 initResource145() {
      return DrawableResources.getResource145();
   }

   @NotNull
   public final b_2 getResource145() {
      return (b_2)lazyResource145.getValue();
   }

   public static final b_2 resource145() {
      return DrawableResources.getResource145();
   }

   public static b_2 initResource146() {
      return DrawableResources.getResource146();
   }

   @NotNull
   public final b_2 getResource146() {
      return (b_2)lazyResource146.getValue();
   }

   public static final b_2 resource146() {
      return DrawableResources.getResource146();
   }

   public static b_2 initResource147() {
      return DrawableResources.getResource147();
   }

   @NotNull
   public final b_2 getResource147() {
      return (b_2)lazyResource147.getValue();
   }

   public static final b_2 resource147() {
      return DrawableResources.getResource147();
   }

   public static b_2 initResource148() {
      return DrawableResources.getResource148();
   }

   @NotNull
   public final b_2 getResource148() {
      return (b_2)lazyResource148.getValue();
   }

   public static final b_2 resource148() {
      return DrawableResources.getResource148();
   }

   public static b_2 initResource149() {
      return DrawableResources.getResource149();
   }

   @NotNull
   public final b_2 getResource149() {
      return (b_2)lazyResource149.getValue();
   }

   public static final b_2 resource149() {
      return DrawableResources.getResource149();
   }

   public static b_2 initResource150() {
      return DrawableResources.getResource150();
   }

   @NotNull
   public final b_2 getResource150() {
      return (b_2)lazyResource150.getValue();
   }

   public static final b_2 resource150() {
      return DrawableResources.getResource150();
   }

   public static b_2 initResource151() {
      return DrawableResources.getResource151();
   }

   @NotNull
   public final b_2 getResource151() {
      return (b_2)lazyResource151.getValue();
   }

   public static final b_2 resource151() {
      return DrawableResources.getResource151();
   }

   public static b_2 initResource152() {
      return DrawableResources.getResource152();
   }

   @NotNull
   public final b_2 getResource152() {
      return (b_2)lazyResource152.getValue();
   }

   public static final b_2 resource152() {
      return DrawableResources.getResource152();
   }

   public static b_2 initResource153() {
      return DrawableResources.getResource153();
   }

   @NotNull
   public final b_2 getResource153() {
      return (b_2)lazyResource153.getValue();
   }

   public static final b_2 resource153() {
      return DrawableResources.getResource153();
   }

   public static b_2 initResource154() {
      return DrawableResources.getResource154();
   }

   @NotNull
   public final b_2 getResource154() {
      return (b_2)lazyResource154.getValue();
   }

   public static final b_2 resource154() {
      return DrawableResources.getResource154();
   }

   public static b_2 initResource155() {
      return DrawableResources.getResource155();
   }

   @NotNull
   public final b_2 getResource155() {
      return (b_2)lazyResource155.getValue();
   }

   public static final b_2 resource155() {
      return DrawableResources.getResource155();
   }

   public static b_2 initResource156() {
      return DrawableResources.getResource156();
   }

   @NotNull
   public final b_2 getResource156() {
      return (b_2)lazyResource156.getValue();
   }

   public static final b_2 resource156() {
      return DrawableResources.getResource156();
   }

   public static b_2 initResource157() {
      return DrawableResources.getResource157();
   }

   @NotNull
   public final b_2 getResource157() {
      return (b_2)lazyResource157.getValue();
   }

   public static final b_2 resource157() {
      return DrawableResources.getResource157();
   }

   public static b_2 initResource158() {
      return DrawableResources.getResource158();
   }

   @NotNull
   public final b_2 getResource158() {
      return (b_2)lazyResource158.getValue();
   }

   public static final b_2 resource158() {
      return DrawableResources.getResource158();
   }

   /**
    * This is the last block of three methods. Blocks run in the same order as the lazy fields, one
    * per number, each as initializer, cached getter, then direct getter.
    */
   public static b_2 initResource159() {
      return DrawableResources.getResource159();
   }

   @NotNull
   public final b_2 getResource159() {
      return (b_2)lazyResource159.getValue();
   }

   public static final b_2 resource159() {
      return DrawableResources.getResource159();
   }
}
