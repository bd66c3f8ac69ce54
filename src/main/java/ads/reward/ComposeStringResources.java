/*
 * Hands out drawable resource handles from DrawableResources for each index from 1 to 159, by
 * three routes per index. initResourceN forwards to DrawableResources.getResourceN and is captured
 * as the initializer of the matching static lazyResourceN field. getResourceN is reached through
 * INSTANCE and reads that lazy, so it fetches the handle once and then reuses it. resourceN makes
 * the same DrawableResources call on each use and shares no state with the lazy. The lazy fields
 * are created during class initialization without running any initializer, so no DrawableResources
 * getter is called until one of these methods asks for it.
 */
package ads.reward;

import kotlin.Lazy;
import kotlin.LazyKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.compose.resources.DrawableResource;
import tv.athena.yyvtkmm.basesdk.generated.resources.DrawableResources;

// Compose resource handles: each one is cached in a lazy field and is also reachable directly without caching.
public final class ComposeStringResources {
   /**
    * Singleton receiver for the getResourceN accessors, which are instance methods. The class
    * keeps no instance state, so every getResourceN result depends only on the static lazy fields,
    * whichever object the call goes through.
    */
   @NotNull
   public static final ComposeStringResources INSTANCE = new ComposeStringResources();
   /**
    * Each lazyResourceN is a kotlin.Lazy built by LazyKt.lazy, whose default mode synchronizes the
    * first computation, so concurrent first callers of getResourceN all receive one value.
    * Creating the lazy here only stores the method reference; initResourceN first runs when
    * getValue is called.
    */
   @NotNull
   public static final Lazy lazyResource1 = LazyKt.lazy(ComposeStringResources::initResource1);
   /**
    * Fields are built in textual order during static initialization, but their order between each
    * other does not matter, because no initializer reads another lazy field.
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
   /**
    * Being public, any lazyResourceN can also be read directly; such a caller gets an Object from
    * getValue and has to cast it, as the getResourceN methods do.
    */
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
   /**
    * The field is static and final, so once the lazy has computed its DrawableResource, that value
    * stays reachable for as long as this class is loaded.
    */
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
   /**
    * Because the field is final, the cached value for this index can never be reset or swapped;
    * serving a different handle needs a new lazy and a getter reading it.
    */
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
    * Last lazy field. A new index in the same shape needs a field here pointing at a new
    * initResourceN, plus a getResourceN that casts that same field.
    */
   @NotNull
   public static final Lazy lazyResource159 = LazyKt.lazy(ComposeStringResources::initResource159);

   /**
    * Static, so that it can be passed as a method reference to LazyKt.lazy in the field
    * initializer; every initResourceN below is built the same way.
    */
   public static DrawableResource initResource1() {
      return DrawableResources.getResource1();
   }

   /**
    * Reads lazyResource1, whose first access runs initResource1 once under the lazy's lock; later
    * calls return that same stored reference without reaching DrawableResources.
    */
   @NotNull
   public final DrawableResource getResource1() {
      // The raw Lazy hands back Object. The cast holds because lazyResource1 is built from
      // initResource1, which is declared to return DrawableResource. If the lazy were pointed at an initializer
      // returning another type, this line would throw ClassCastException on first use rather than
      // at class load.
      return (DrawableResource)lazyResource1.getValue();
   }

   /**
    * Uncached route: every call reaches DrawableResources.getResource1, so callers that rely on
    * getting the stored handle must use getResource1 instead.
    */
   public static final DrawableResource resource1() {
      return DrawableResources.getResource1();
   }

   public static DrawableResource initResource2() {
      return DrawableResources.getResource2();
   }

   @NotNull
   public final DrawableResource getResource2() {
      return (DrawableResource)lazyResource2.getValue();
   }

   /**
    * Bypasses lazyResource2: each call goes straight to DrawableResources.getResource2, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource2() {
      return DrawableResources.getResource2();
   }

   /**
    * Bound into lazyResource3 by the field list above; calling it directly fetches
    * DrawableResources.getResource3 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource3() {
      return DrawableResources.getResource3();
   }

   @NotNull
   public final DrawableResource getResource3() {
      return (DrawableResource)lazyResource3.getValue();
   }

   public static final DrawableResource resource3() {
      return DrawableResources.getResource3();
   }

   public static DrawableResource initResource4() {
      return DrawableResources.getResource4();
   }

   @NotNull
   public final DrawableResource getResource4() {
      // The cast cannot catch a wrong index: if lazyResource4 pointed at another initializer, this
      // would quietly return a different drawable of the same type.
      return (DrawableResource)lazyResource4.getValue();
   }

   public static final DrawableResource resource4() {
      return DrawableResources.getResource4();
   }

   public static DrawableResource initResource5() {
      return DrawableResources.getResource5();
   }

   /**
    * If initResource5 throws, lazyResource5 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource5() {
      return (DrawableResource)lazyResource5.getValue();
   }

   public static final DrawableResource resource5() {
      return DrawableResources.getResource5();
   }

   public static DrawableResource initResource6() {
      return DrawableResources.getResource6();
   }

   /**
    * Reads lazyResource6; the first access runs initResource6 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource6() {
      return (DrawableResource)lazyResource6.getValue();
   }

   public static final DrawableResource resource6() {
      return DrawableResources.getResource6();
   }

   public static DrawableResource initResource7() {
      return DrawableResources.getResource7();
   }

   @NotNull
   public final DrawableResource getResource7() {
      return (DrawableResource)lazyResource7.getValue();
   }

   /**
    * Bypasses lazyResource7: each call goes straight to DrawableResources.getResource7, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource7() {
      return DrawableResources.getResource7();
   }

   /**
    * Bound into lazyResource8 by the field list above; calling it directly fetches
    * DrawableResources.getResource8 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource8() {
      return DrawableResources.getResource8();
   }

   @NotNull
   public final DrawableResource getResource8() {
      return (DrawableResource)lazyResource8.getValue();
   }

   public static final DrawableResource resource8() {
      return DrawableResources.getResource8();
   }

   public static DrawableResource initResource9() {
      return DrawableResources.getResource9();
   }

   @NotNull
   public final DrawableResource getResource9() {
      // The cast cannot catch a wrong index: if lazyResource9 pointed at another initializer, this
      // would quietly return a different drawable.
      return (DrawableResource)lazyResource9.getValue();
   }

   public static final DrawableResource resource9() {
      return DrawableResources.getResource9();
   }

   public static DrawableResource initResource10() {
      return DrawableResources.getResource10();
   }

   /**
    * If initResource10 throws, lazyResource10 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource10() {
      return (DrawableResource)lazyResource10.getValue();
   }

   public static final DrawableResource resource10() {
      return DrawableResources.getResource10();
   }

   public static DrawableResource initResource11() {
      return DrawableResources.getResource11();
   }

   /**
    * Reads lazyResource11; the first access runs initResource11 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource11() {
      return (DrawableResource)lazyResource11.getValue();
   }

   public static final DrawableResource resource11() {
      return DrawableResources.getResource11();
   }

   public static DrawableResource initResource12() {
      return DrawableResources.getResource12();
   }

   @NotNull
   public final DrawableResource getResource12() {
      return (DrawableResource)lazyResource12.getValue();
   }

   /**
    * Bypasses lazyResource12: each call goes straight to DrawableResources.getResource12, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource12() {
      return DrawableResources.getResource12();
   }

   /**
    * Bound into lazyResource13 by the field list above; calling it directly fetches
    * DrawableResources.getResource13 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource13() {
      return DrawableResources.getResource13();
   }

   @NotNull
   public final DrawableResource getResource13() {
      return (DrawableResource)lazyResource13.getValue();
   }

   public static final DrawableResource resource13() {
      return DrawableResources.getResource13();
   }

   public static DrawableResource initResource14() {
      return DrawableResources.getResource14();
   }

   @NotNull
   public final DrawableResource getResource14() {
      // The cast cannot catch a wrong index: if lazyResource14 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource14.getValue();
   }

   public static final DrawableResource resource14() {
      return DrawableResources.getResource14();
   }

   public static DrawableResource initResource15() {
      return DrawableResources.getResource15();
   }

   /**
    * If initResource15 throws, lazyResource15 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource15() {
      return (DrawableResource)lazyResource15.getValue();
   }

   public static final DrawableResource resource15() {
      return DrawableResources.getResource15();
   }

   public static DrawableResource initResource16() {
      return DrawableResources.getResource16();
   }

   /**
    * Reads lazyResource16; the first access runs initResource16 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource16() {
      return (DrawableResource)lazyResource16.getValue();
   }

   public static final DrawableResource resource16() {
      return DrawableResources.getResource16();
   }

   public static DrawableResource initResource17() {
      return DrawableResources.getResource17();
   }

   @NotNull
   public final DrawableResource getResource17() {
      return (DrawableResource)lazyResource17.getValue();
   }

   /**
    * Bypasses lazyResource17: each call goes straight to DrawableResources.getResource17, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource17() {
      return DrawableResources.getResource17();
   }

   /**
    * Bound into lazyResource18 by the field list above; calling it directly fetches
    * DrawableResources.getResource18 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource18() {
      return DrawableResources.getResource18();
   }

   @NotNull
   public final DrawableResource getResource18() {
      return (DrawableResource)lazyResource18.getValue();
   }

   public static final DrawableResource resource18() {
      return DrawableResources.getResource18();
   }

   public static DrawableResource initResource19() {
      return DrawableResources.getResource19();
   }

   @NotNull
   public final DrawableResource getResource19() {
      // The cast cannot catch a wrong index: if lazyResource19 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource19.getValue();
   }

   public static final DrawableResource resource19() {
      return DrawableResources.getResource19();
   }

   public static DrawableResource initResource20() {
      return DrawableResources.getResource20();
   }

   /**
    * If initResource20 throws, lazyResource20 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource20() {
      return (DrawableResource)lazyResource20.getValue();
   }

   public static final DrawableResource resource20() {
      return DrawableResources.getResource20();
   }

   public static DrawableResource initResource21() {
      return DrawableResources.getResource21();
   }

   /**
    * Reads lazyResource21; the first access runs initResource21 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource21() {
      return (DrawableResource)lazyResource21.getValue();
   }

   public static final DrawableResource resource21() {
      return DrawableResources.getResource21();
   }

   public static DrawableResource initResource22() {
      return DrawableResources.getResource22();
   }

   @NotNull
   public final DrawableResource getResource22() {
      return (DrawableResource)lazyResource22.getValue();
   }

   /**
    * Bypasses lazyResource22: each call goes straight to DrawableResources.getResource22, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource22() {
      return DrawableResources.getResource22();
   }

   /**
    * Bound into lazyResource23 by the field list above; calling it directly fetches
    * DrawableResources.getResource23 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource23() {
      return DrawableResources.getResource23();
   }

   @NotNull
   public final DrawableResource getResource23() {
      return (DrawableResource)lazyResource23.getValue();
   }

   public static final DrawableResource resource23() {
      return DrawableResources.getResource23();
   }

   public static DrawableResource initResource24() {
      return DrawableResources.getResource24();
   }

   @NotNull
   public final DrawableResource getResource24() {
      // The cast cannot catch a wrong index: if lazyResource24 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource24.getValue();
   }

   public static final DrawableResource resource24() {
      return DrawableResources.getResource24();
   }

   public static DrawableResource initResource25() {
      return DrawableResources.getResource25();
   }

   /**
    * If initResource25 throws, lazyResource25 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource25() {
      return (DrawableResource)lazyResource25.getValue();
   }

   public static final DrawableResource resource25() {
      return DrawableResources.getResource25();
   }

   public static DrawableResource initResource26() {
      return DrawableResources.getResource26();
   }

   /**
    * Reads lazyResource26; the first access runs initResource26 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource26() {
      return (DrawableResource)lazyResource26.getValue();
   }

   public static final DrawableResource resource26() {
      return DrawableResources.getResource26();
   }

   public static DrawableResource initResource27() {
      return DrawableResources.getResource27();
   }

   @NotNull
   public final DrawableResource getResource27() {
      return (DrawableResource)lazyResource27.getValue();
   }

   /**
    * Bypasses lazyResource27: each call goes straight to DrawableResources.getResource27, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource27() {
      return DrawableResources.getResource27();
   }

   /**
    * Bound into lazyResource28 by the field list above; calling it directly fetches
    * DrawableResources.getResource28 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource28() {
      return DrawableResources.getResource28();
   }

   @NotNull
   public final DrawableResource getResource28() {
      return (DrawableResource)lazyResource28.getValue();
   }

   public static final DrawableResource resource28() {
      return DrawableResources.getResource28();
   }

   public static DrawableResource initResource29() {
      return DrawableResources.getResource29();
   }

   @NotNull
   public final DrawableResource getResource29() {
      // The cast cannot catch a wrong index: if lazyResource29 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource29.getValue();
   }

   public static final DrawableResource resource29() {
      return DrawableResources.getResource29();
   }

   public static DrawableResource initResource30() {
      return DrawableResources.getResource30();
   }

   /**
    * If initResource30 throws, lazyResource30 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource30() {
      return (DrawableResource)lazyResource30.getValue();
   }

   public static final DrawableResource resource30() {
      return DrawableResources.getResource30();
   }

   public static DrawableResource initResource31() {
      return DrawableResources.getResource31();
   }

   /**
    * Reads lazyResource31; the first access runs initResource31 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource31() {
      return (DrawableResource)lazyResource31.getValue();
   }

   public static final DrawableResource resource31() {
      return DrawableResources.getResource31();
   }

   public static DrawableResource initResource32() {
      return DrawableResources.getResource32();
   }

   @NotNull
   public final DrawableResource getResource32() {
      return (DrawableResource)lazyResource32.getValue();
   }

   /**
    * Bypasses lazyResource32: each call goes straight to DrawableResources.getResource32, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource32() {
      return DrawableResources.getResource32();
   }

   /**
    * Bound into lazyResource33 by the field list above; calling it directly fetches
    * DrawableResources.getResource33 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource33() {
      return DrawableResources.getResource33();
   }

   @NotNull
   public final DrawableResource getResource33() {
      return (DrawableResource)lazyResource33.getValue();
   }

   public static final DrawableResource resource33() {
      return DrawableResources.getResource33();
   }

   public static DrawableResource initResource34() {
      return DrawableResources.getResource34();
   }

   @NotNull
   public final DrawableResource getResource34() {
      // The cast cannot catch a wrong index: if lazyResource34 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource34.getValue();
   }

   public static final DrawableResource resource34() {
      return DrawableResources.getResource34();
   }

   public static DrawableResource initResource35() {
      return DrawableResources.getResource35();
   }

   /**
    * If initResource35 throws, lazyResource35 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource35() {
      return (DrawableResource)lazyResource35.getValue();
   }

   public static final DrawableResource resource35() {
      return DrawableResources.getResource35();
   }

   public static DrawableResource initResource36() {
      return DrawableResources.getResource36();
   }

   /**
    * Reads lazyResource36; the first access runs initResource36 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource36() {
      return (DrawableResource)lazyResource36.getValue();
   }

   public static final DrawableResource resource36() {
      return DrawableResources.getResource36();
   }

   public static DrawableResource initResource37() {
      return DrawableResources.getResource37();
   }

   @NotNull
   public final DrawableResource getResource37() {
      return (DrawableResource)lazyResource37.getValue();
   }

   /**
    * Bypasses lazyResource37: each call goes straight to DrawableResources.getResource37, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource37() {
      return DrawableResources.getResource37();
   }

   /**
    * Bound into lazyResource38 by the field list above; calling it directly fetches
    * DrawableResources.getResource38 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource38() {
      return DrawableResources.getResource38();
   }

   @NotNull
   public final DrawableResource getResource38() {
      return (DrawableResource)lazyResource38.getValue();
   }

   public static final DrawableResource resource38() {
      return DrawableResources.getResource38();
   }

   public static DrawableResource initResource39() {
      return DrawableResources.getResource39();
   }

   @NotNull
   public final DrawableResource getResource39() {
      // The cast cannot catch a wrong index: if lazyResource39 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource39.getValue();
   }

   public static final DrawableResource resource39() {
      return DrawableResources.getResource39();
   }

   public static DrawableResource initResource40() {
      return DrawableResources.getResource40();
   }

   /**
    * If initResource40 throws, lazyResource40 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource40() {
      return (DrawableResource)lazyResource40.getValue();
   }

   public static final DrawableResource resource40() {
      return DrawableResources.getResource40();
   }

   public static DrawableResource initResource41() {
      return DrawableResources.getResource41();
   }

   /**
    * Reads lazyResource41; the first access runs initResource41 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource41() {
      return (DrawableResource)lazyResource41.getValue();
   }

   public static final DrawableResource resource41() {
      return DrawableResources.getResource41();
   }

   public static DrawableResource initResource42() {
      return DrawableResources.getResource42();
   }

   @NotNull
   public final DrawableResource getResource42() {
      return (DrawableResource)lazyResource42.getValue();
   }

   /**
    * Bypasses lazyResource42: each call goes straight to DrawableResources.getResource42, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource42() {
      return DrawableResources.getResource42();
   }

   /**
    * Bound into lazyResource43 by the field list above; calling it directly fetches
    * DrawableResources.getResource43 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource43() {
      return DrawableResources.getResource43();
   }

   @NotNull
   public final DrawableResource getResource43() {
      return (DrawableResource)lazyResource43.getValue();
   }

   public static final DrawableResource resource43() {
      return DrawableResources.getResource43();
   }

   public static DrawableResource initResource44() {
      return DrawableResources.getResource44();
   }

   @NotNull
   public final DrawableResource getResource44() {
      // The cast cannot catch a wrong index: if lazyResource44 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource44.getValue();
   }

   public static final DrawableResource resource44() {
      return DrawableResources.getResource44();
   }

   public static DrawableResource initResource45() {
      return DrawableResources.getResource45();
   }

   /**
    * If initResource45 throws, lazyResource45 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource45() {
      return (DrawableResource)lazyResource45.getValue();
   }

   public static final DrawableResource resource45() {
      return DrawableResources.getResource45();
   }

   public static DrawableResource initResource46() {
      return DrawableResources.getResource46();
   }

   /**
    * Reads lazyResource46; the first access runs initResource46 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource46() {
      return (DrawableResource)lazyResource46.getValue();
   }

   public static final DrawableResource resource46() {
      return DrawableResources.getResource46();
   }

   public static DrawableResource initResource47() {
      return DrawableResources.getResource47();
   }

   @NotNull
   public final DrawableResource getResource47() {
      return (DrawableResource)lazyResource47.getValue();
   }

   /**
    * Bypasses lazyResource47: each call goes straight to DrawableResources.getResource47, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource47() {
      return DrawableResources.getResource47();
   }

   /**
    * Bound into lazyResource48 by the field list above; calling it directly fetches
    * DrawableResources.getResource48 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource48() {
      return DrawableResources.getResource48();
   }

   @NotNull
   public final DrawableResource getResource48() {
      return (DrawableResource)lazyResource48.getValue();
   }

   public static final DrawableResource resource48() {
      return DrawableResources.getResource48();
   }

   public static DrawableResource initResource49() {
      return DrawableResources.getResource49();
   }

   @NotNull
   public final DrawableResource getResource49() {
      // The cast cannot catch a wrong index: if lazyResource49 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource49.getValue();
   }

   public static final DrawableResource resource49() {
      return DrawableResources.getResource49();
   }

   public static DrawableResource initResource50() {
      return DrawableResources.getResource50();
   }

   /**
    * If initResource50 throws, lazyResource50 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource50() {
      return (DrawableResource)lazyResource50.getValue();
   }

   public static final DrawableResource resource50() {
      return DrawableResources.getResource50();
   }

   public static DrawableResource initResource51() {
      return DrawableResources.getResource51();
   }

   /**
    * Reads lazyResource51; the first access runs initResource51 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource51() {
      return (DrawableResource)lazyResource51.getValue();
   }

   public static final DrawableResource resource51() {
      return DrawableResources.getResource51();
   }

   public static DrawableResource initResource52() {
      return DrawableResources.getResource52();
   }

   @NotNull
   public final DrawableResource getResource52() {
      return (DrawableResource)lazyResource52.getValue();
   }

   /**
    * Bypasses lazyResource52: each call goes straight to DrawableResources.getResource52, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource52() {
      return DrawableResources.getResource52();
   }

   /**
    * Bound into lazyResource53 by the field list above; calling it directly fetches
    * DrawableResources.getResource53 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource53() {
      return DrawableResources.getResource53();
   }

   @NotNull
   public final DrawableResource getResource53() {
      return (DrawableResource)lazyResource53.getValue();
   }

   public static final DrawableResource resource53() {
      return DrawableResources.getResource53();
   }

   public static DrawableResource initResource54() {
      return DrawableResources.getResource54();
   }

   @NotNull
   public final DrawableResource getResource54() {
      // The cast cannot catch a wrong index: if lazyResource54 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource54.getValue();
   }

   public static final DrawableResource resource54() {
      return DrawableResources.getResource54();
   }

   public static DrawableResource initResource55() {
      return DrawableResources.getResource55();
   }

   /**
    * If initResource55 throws, lazyResource55 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource55() {
      return (DrawableResource)lazyResource55.getValue();
   }

   public static final DrawableResource resource55() {
      return DrawableResources.getResource55();
   }

   public static DrawableResource initResource56() {
      return DrawableResources.getResource56();
   }

   /**
    * Reads lazyResource56; the first access runs initResource56 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource56() {
      return (DrawableResource)lazyResource56.getValue();
   }

   public static final DrawableResource resource56() {
      return DrawableResources.getResource56();
   }

   public static DrawableResource initResource57() {
      return DrawableResources.getResource57();
   }

   @NotNull
   public final DrawableResource getResource57() {
      return (DrawableResource)lazyResource57.getValue();
   }

   /**
    * Bypasses lazyResource57: each call goes straight to DrawableResources.getResource57, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource57() {
      return DrawableResources.getResource57();
   }

   /**
    * Bound into lazyResource58 by the field list above; calling it directly fetches
    * DrawableResources.getResource58 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource58() {
      return DrawableResources.getResource58();
   }

   @NotNull
   public final DrawableResource getResource58() {
      return (DrawableResource)lazyResource58.getValue();
   }

   public static final DrawableResource resource58() {
      return DrawableResources.getResource58();
   }

   public static DrawableResource initResource59() {
      return DrawableResources.getResource59();
   }

   @NotNull
   public final DrawableResource getResource59() {
      // The cast cannot catch a wrong index: if lazyResource59 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource59.getValue();
   }

   public static final DrawableResource resource59() {
      return DrawableResources.getResource59();
   }

   public static DrawableResource initResource60() {
      return DrawableResources.getResource60();
   }

   /**
    * If initResource60 throws, lazyResource60 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource60() {
      return (DrawableResource)lazyResource60.getValue();
   }

   public static final DrawableResource resource60() {
      return DrawableResources.getResource60();
   }

   public static DrawableResource initResource61() {
      return DrawableResources.getResource61();
   }

   /**
    * Reads lazyResource61; the first access runs initResource61 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource61() {
      return (DrawableResource)lazyResource61.getValue();
   }

   public static final DrawableResource resource61() {
      return DrawableResources.getResource61();
   }

   public static DrawableResource initResource62() {
      return DrawableResources.getResource62();
   }

   @NotNull
   public final DrawableResource getResource62() {
      return (DrawableResource)lazyResource62.getValue();
   }

   /**
    * Bypasses lazyResource62: each call goes straight to DrawableResources.getResource62, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource62() {
      return DrawableResources.getResource62();
   }

   /**
    * Bound into lazyResource63 by the field list above; calling it directly fetches
    * DrawableResources.getResource63 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource63() {
      return DrawableResources.getResource63();
   }

   @NotNull
   public final DrawableResource getResource63() {
      return (DrawableResource)lazyResource63.getValue();
   }

   public static final DrawableResource resource63() {
      return DrawableResources.getResource63();
   }

   public static DrawableResource initResource64() {
      return DrawableResources.getResource64();
   }

   @NotNull
   public final DrawableResource getResource64() {
      // The cast cannot catch a wrong index: if lazyResource64 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource64.getValue();
   }

   public static final DrawableResource resource64() {
      return DrawableResources.getResource64();
   }

   public static DrawableResource initResource65() {
      return DrawableResources.getResource65();
   }

   /**
    * If initResource65 throws, lazyResource65 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource65() {
      return (DrawableResource)lazyResource65.getValue();
   }

   public static final DrawableResource resource65() {
      return DrawableResources.getResource65();
   }

   public static DrawableResource initResource66() {
      return DrawableResources.getResource66();
   }

   /**
    * Reads lazyResource66; the first access runs initResource66 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource66() {
      return (DrawableResource)lazyResource66.getValue();
   }

   public static final DrawableResource resource66() {
      return DrawableResources.getResource66();
   }

   public static DrawableResource initResource67() {
      return DrawableResources.getResource67();
   }

   @NotNull
   public final DrawableResource getResource67() {
      return (DrawableResource)lazyResource67.getValue();
   }

   /**
    * Bypasses lazyResource67: each call goes straight to DrawableResources.getResource67, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource67() {
      return DrawableResources.getResource67();
   }

   /**
    * Bound into lazyResource68 by the field list above; calling it directly fetches
    * DrawableResources.getResource68 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource68() {
      return DrawableResources.getResource68();
   }

   @NotNull
   public final DrawableResource getResource68() {
      return (DrawableResource)lazyResource68.getValue();
   }

   public static final DrawableResource resource68() {
      return DrawableResources.getResource68();
   }

   public static DrawableResource initResource69() {
      return DrawableResources.getResource69();
   }

   @NotNull
   public final DrawableResource getResource69() {
      // The cast cannot catch a wrong index: if lazyResource69 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource69.getValue();
   }

   public static final DrawableResource resource69() {
      return DrawableResources.getResource69();
   }

   public static DrawableResource initResource70() {
      return DrawableResources.getResource70();
   }

   /**
    * If initResource70 throws, lazyResource70 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource70() {
      return (DrawableResource)lazyResource70.getValue();
   }

   public static final DrawableResource resource70() {
      return DrawableResources.getResource70();
   }

   public static DrawableResource initResource71() {
      return DrawableResources.getResource71();
   }

   /**
    * Reads lazyResource71; the first access runs initResource71 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource71() {
      return (DrawableResource)lazyResource71.getValue();
   }

   public static final DrawableResource resource71() {
      return DrawableResources.getResource71();
   }

   public static DrawableResource initResource72() {
      return DrawableResources.getResource72();
   }

   @NotNull
   public final DrawableResource getResource72() {
      return (DrawableResource)lazyResource72.getValue();
   }

   /**
    * Bypasses lazyResource72: each call goes straight to DrawableResources.getResource72, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource72() {
      return DrawableResources.getResource72();
   }

   /**
    * Bound into lazyResource73 by the field list above; calling it directly fetches
    * DrawableResources.getResource73 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource73() {
      return DrawableResources.getResource73();
   }

   @NotNull
   public final DrawableResource getResource73() {
      return (DrawableResource)lazyResource73.getValue();
   }

   public static final DrawableResource resource73() {
      return DrawableResources.getResource73();
   }

   public static DrawableResource initResource74() {
      return DrawableResources.getResource74();
   }

   @NotNull
   public final DrawableResource getResource74() {
      // The cast cannot catch a wrong index: if lazyResource74 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource74.getValue();
   }

   public static final DrawableResource resource74() {
      return DrawableResources.getResource74();
   }

   public static DrawableResource initResource75() {
      return DrawableResources.getResource75();
   }

   /**
    * If initResource75 throws, lazyResource75 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource75() {
      return (DrawableResource)lazyResource75.getValue();
   }

   public static final DrawableResource resource75() {
      return DrawableResources.getResource75();
   }

   public static DrawableResource initResource76() {
      return DrawableResources.getResource76();
   }

   /**
    * Reads lazyResource76; the first access runs initResource76 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource76() {
      return (DrawableResource)lazyResource76.getValue();
   }

   public static final DrawableResource resource76() {
      return DrawableResources.getResource76();
   }

   public static DrawableResource initResource77() {
      return DrawableResources.getResource77();
   }

   @NotNull
   public final DrawableResource getResource77() {
      return (DrawableResource)lazyResource77.getValue();
   }

   /**
    * Bypasses lazyResource77: each call goes straight to DrawableResources.getResource77, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource77() {
      return DrawableResources.getResource77();
   }

   /**
    * Bound into lazyResource78 by the field list above; calling it directly fetches
    * DrawableResources.getResource78 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource78() {
      return DrawableResources.getResource78();
   }

   @NotNull
   public final DrawableResource getResource78() {
      return (DrawableResource)lazyResource78.getValue();
   }

   public static final DrawableResource resource78() {
      return DrawableResources.getResource78();
   }

   public static DrawableResource initResource79() {
      return DrawableResources.getResource79();
   }

   @NotNull
   public final DrawableResource getResource79() {
      // The cast cannot catch a wrong index: if lazyResource79 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource79.getValue();
   }

   public static final DrawableResource resource79() {
      return DrawableResources.getResource79();
   }

   public static DrawableResource initResource80() {
      return DrawableResources.getResource80();
   }

   /**
    * If initResource80 throws, lazyResource80 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource80() {
      return (DrawableResource)lazyResource80.getValue();
   }

   public static final DrawableResource resource80() {
      return DrawableResources.getResource80();
   }

   public static DrawableResource initResource81() {
      return DrawableResources.getResource81();
   }

   /**
    * Reads lazyResource81; the first access runs initResource81 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource81() {
      return (DrawableResource)lazyResource81.getValue();
   }

   public static final DrawableResource resource81() {
      return DrawableResources.getResource81();
   }

   public static DrawableResource initResource82() {
      return DrawableResources.getResource82();
   }

   @NotNull
   public final DrawableResource getResource82() {
      return (DrawableResource)lazyResource82.getValue();
   }

   /**
    * Bypasses lazyResource82: each call goes straight to DrawableResources.getResource82, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource82() {
      return DrawableResources.getResource82();
   }

   /**
    * Bound into lazyResource83 by the field list above; calling it directly fetches
    * DrawableResources.getResource83 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource83() {
      return DrawableResources.getResource83();
   }

   @NotNull
   public final DrawableResource getResource83() {
      return (DrawableResource)lazyResource83.getValue();
   }

   public static final DrawableResource resource83() {
      return DrawableResources.getResource83();
   }

   public static DrawableResource initResource84() {
      return DrawableResources.getResource84();
   }

   @NotNull
   public final DrawableResource getResource84() {
      // The cast cannot catch a wrong index: if lazyResource84 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource84.getValue();
   }

   public static final DrawableResource resource84() {
      return DrawableResources.getResource84();
   }

   public static DrawableResource initResource85() {
      return DrawableResources.getResource85();
   }

   /**
    * If initResource85 throws, lazyResource85 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource85() {
      return (DrawableResource)lazyResource85.getValue();
   }

   public static final DrawableResource resource85() {
      return DrawableResources.getResource85();
   }

   public static DrawableResource initResource86() {
      return DrawableResources.getResource86();
   }

   /**
    * Reads lazyResource86; the first access runs initResource86 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource86() {
      return (DrawableResource)lazyResource86.getValue();
   }

   public static final DrawableResource resource86() {
      return DrawableResources.getResource86();
   }

   public static DrawableResource initResource87() {
      return DrawableResources.getResource87();
   }

   @NotNull
   public final DrawableResource getResource87() {
      return (DrawableResource)lazyResource87.getValue();
   }

   /**
    * Bypasses lazyResource87: each call goes straight to DrawableResources.getResource87, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource87() {
      return DrawableResources.getResource87();
   }

   /**
    * Bound into lazyResource88 by the field list above; calling it directly fetches
    * DrawableResources.getResource88 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource88() {
      return DrawableResources.getResource88();
   }

   @NotNull
   public final DrawableResource getResource88() {
      return (DrawableResource)lazyResource88.getValue();
   }

   public static final DrawableResource resource88() {
      return DrawableResources.getResource88();
   }

   public static DrawableResource initResource89() {
      return DrawableResources.getResource89();
   }

   @NotNull
   public final DrawableResource getResource89() {
      // The cast cannot catch a wrong index: if lazyResource89 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource89.getValue();
   }

   public static final DrawableResource resource89() {
      return DrawableResources.getResource89();
   }

   public static DrawableResource initResource90() {
      return DrawableResources.getResource90();
   }

   /**
    * If initResource90 throws, lazyResource90 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource90() {
      return (DrawableResource)lazyResource90.getValue();
   }

   public static final DrawableResource resource90() {
      return DrawableResources.getResource90();
   }

   public static DrawableResource initResource91() {
      return DrawableResources.getResource91();
   }

   /**
    * Reads lazyResource91; the first access runs initResource91 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource91() {
      return (DrawableResource)lazyResource91.getValue();
   }

   public static final DrawableResource resource91() {
      return DrawableResources.getResource91();
   }

   public static DrawableResource initResource92() {
      return DrawableResources.getResource92();
   }

   @NotNull
   public final DrawableResource getResource92() {
      return (DrawableResource)lazyResource92.getValue();
   }

   /**
    * Bypasses lazyResource92: each call goes straight to DrawableResources.getResource92, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource92() {
      return DrawableResources.getResource92();
   }

   /**
    * Bound into lazyResource93 by the field list above; calling it directly fetches
    * DrawableResources.getResource93 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource93() {
      return DrawableResources.getResource93();
   }

   @NotNull
   public final DrawableResource getResource93() {
      return (DrawableResource)lazyResource93.getValue();
   }

   public static final DrawableResource resource93() {
      return DrawableResources.getResource93();
   }

   public static DrawableResource initResource94() {
      return DrawableResources.getResource94();
   }

   @NotNull
   public final DrawableResource getResource94() {
      // The cast cannot catch a wrong index: if lazyResource94 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource94.getValue();
   }

   public static final DrawableResource resource94() {
      return DrawableResources.getResource94();
   }

   public static DrawableResource initResource95() {
      return DrawableResources.getResource95();
   }

   /**
    * If initResource95 throws, lazyResource95 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource95() {
      return (DrawableResource)lazyResource95.getValue();
   }

   public static final DrawableResource resource95() {
      return DrawableResources.getResource95();
   }

   public static DrawableResource initResource96() {
      return DrawableResources.getResource96();
   }

   /**
    * Reads lazyResource96; the first access runs initResource96 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource96() {
      return (DrawableResource)lazyResource96.getValue();
   }

   public static final DrawableResource resource96() {
      return DrawableResources.getResource96();
   }

   public static DrawableResource initResource97() {
      return DrawableResources.getResource97();
   }

   @NotNull
   public final DrawableResource getResource97() {
      return (DrawableResource)lazyResource97.getValue();
   }

   /**
    * Bypasses lazyResource97: each call goes straight to DrawableResources.getResource97, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource97() {
      return DrawableResources.getResource97();
   }

   /**
    * Bound into lazyResource98 by the field list above; calling it directly fetches
    * DrawableResources.getResource98 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource98() {
      return DrawableResources.getResource98();
   }

   @NotNull
   public final DrawableResource getResource98() {
      return (DrawableResource)lazyResource98.getValue();
   }

   public static final DrawableResource resource98() {
      return DrawableResources.getResource98();
   }

   public static DrawableResource initResource99() {
      return DrawableResources.getResource99();
   }

   @NotNull
   public final DrawableResource getResource99() {
      // The cast cannot catch a wrong index: if lazyResource99 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource99.getValue();
   }

   public static final DrawableResource resource99() {
      return DrawableResources.getResource99();
   }

   public static DrawableResource initResource100() {
      return DrawableResources.getResource100();
   }

   /**
    * If initResource100 throws, lazyResource100 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource100() {
      return (DrawableResource)lazyResource100.getValue();
   }

   public static final DrawableResource resource100() {
      return DrawableResources.getResource100();
   }

   public static DrawableResource initResource101() {
      return DrawableResources.getResource101();
   }

   /**
    * Reads lazyResource101; the first access runs initResource101 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource101() {
      return (DrawableResource)lazyResource101.getValue();
   }

   public static final DrawableResource resource101() {
      return DrawableResources.getResource101();
   }

   public static DrawableResource initResource102() {
      return DrawableResources.getResource102();
   }

   @NotNull
   public final DrawableResource getResource102() {
      return (DrawableResource)lazyResource102.getValue();
   }

   /**
    * Bypasses lazyResource102: each call goes straight to DrawableResources.getResource102, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource102() {
      return DrawableResources.getResource102();
   }

   /**
    * Bound into lazyResource103 by the field list above; calling it directly fetches
    * DrawableResources.getResource103 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource103() {
      return DrawableResources.getResource103();
   }

   @NotNull
   public final DrawableResource getResource103() {
      return (DrawableResource)lazyResource103.getValue();
   }

   public static final DrawableResource resource103() {
      return DrawableResources.getResource103();
   }

   public static DrawableResource initResource104() {
      return DrawableResources.getResource104();
   }

   @NotNull
   public final DrawableResource getResource104() {
      // The cast cannot catch a wrong index: if lazyResource104 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource104.getValue();
   }

   public static final DrawableResource resource104() {
      return DrawableResources.getResource104();
   }

   public static DrawableResource initResource105() {
      return DrawableResources.getResource105();
   }

   /**
    * If initResource105 throws, lazyResource105 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource105() {
      return (DrawableResource)lazyResource105.getValue();
   }

   public static final DrawableResource resource105() {
      return DrawableResources.getResource105();
   }

   public static DrawableResource initResource106() {
      return DrawableResources.getResource106();
   }

   /**
    * Reads lazyResource106; the first access runs initResource106 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource106() {
      return (DrawableResource)lazyResource106.getValue();
   }

   public static final DrawableResource resource106() {
      return DrawableResources.getResource106();
   }

   public static DrawableResource initResource107() {
      return DrawableResources.getResource107();
   }

   @NotNull
   public final DrawableResource getResource107() {
      return (DrawableResource)lazyResource107.getValue();
   }

   /**
    * Bypasses lazyResource107: each call goes straight to DrawableResources.getResource107, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource107() {
      return DrawableResources.getResource107();
   }

   /**
    * Bound into lazyResource108 by the field list above; calling it directly fetches
    * DrawableResources.getResource108 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource108() {
      return DrawableResources.getResource108();
   }

   @NotNull
   public final DrawableResource getResource108() {
      return (DrawableResource)lazyResource108.getValue();
   }

   public static final DrawableResource resource108() {
      return DrawableResources.getResource108();
   }

   public static DrawableResource initResource109() {
      return DrawableResources.getResource109();
   }

   @NotNull
   public final DrawableResource getResource109() {
      // The cast cannot catch a wrong index: if lazyResource109 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource109.getValue();
   }

   public static final DrawableResource resource109() {
      return DrawableResources.getResource109();
   }

   public static DrawableResource initResource110() {
      return DrawableResources.getResource110();
   }

   /**
    * If initResource110 throws, lazyResource110 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource110() {
      return (DrawableResource)lazyResource110.getValue();
   }

   public static final DrawableResource resource110() {
      return DrawableResources.getResource110();
   }

   public static DrawableResource initResource111() {
      return DrawableResources.getResource111();
   }

   /**
    * Reads lazyResource111; the first access runs initResource111 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource111() {
      return (DrawableResource)lazyResource111.getValue();
   }

   public static final DrawableResource resource111() {
      return DrawableResources.getResource111();
   }

   public static DrawableResource initResource112() {
      return DrawableResources.getResource112();
   }

   @NotNull
   public final DrawableResource getResource112() {
      return (DrawableResource)lazyResource112.getValue();
   }

   /**
    * Bypasses lazyResource112: each call goes straight to DrawableResources.getResource112, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource112() {
      return DrawableResources.getResource112();
   }

   /**
    * Bound into lazyResource113 by the field list above; calling it directly fetches
    * DrawableResources.getResource113 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource113() {
      return DrawableResources.getResource113();
   }

   @NotNull
   public final DrawableResource getResource113() {
      return (DrawableResource)lazyResource113.getValue();
   }

   public static final DrawableResource resource113() {
      return DrawableResources.getResource113();
   }

   public static DrawableResource initResource114() {
      return DrawableResources.getResource114();
   }

   @NotNull
   public final DrawableResource getResource114() {
      // The cast cannot catch a wrong index: if lazyResource114 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource114.getValue();
   }

   public static final DrawableResource resource114() {
      return DrawableResources.getResource114();
   }

   public static DrawableResource initResource115() {
      return DrawableResources.getResource115();
   }

   /**
    * If initResource115 throws, lazyResource115 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource115() {
      return (DrawableResource)lazyResource115.getValue();
   }

   public static final DrawableResource resource115() {
      return DrawableResources.getResource115();
   }

   public static DrawableResource initResource116() {
      return DrawableResources.getResource116();
   }

   /**
    * Reads lazyResource116; the first access runs initResource116 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource116() {
      return (DrawableResource)lazyResource116.getValue();
   }

   public static final DrawableResource resource116() {
      return DrawableResources.getResource116();
   }

   public static DrawableResource initResource117() {
      return DrawableResources.getResource117();
   }

   @NotNull
   public final DrawableResource getResource117() {
      return (DrawableResource)lazyResource117.getValue();
   }

   /**
    * Bypasses lazyResource117: each call goes straight to DrawableResources.getResource117, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource117() {
      return DrawableResources.getResource117();
   }

   /**
    * Bound into lazyResource118 by the field list above; calling it directly fetches
    * DrawableResources.getResource118 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource118() {
      return DrawableResources.getResource118();
   }

   @NotNull
   public final DrawableResource getResource118() {
      return (DrawableResource)lazyResource118.getValue();
   }

   public static final DrawableResource resource118() {
      return DrawableResources.getResource118();
   }

   public static DrawableResource initResource119() {
      return DrawableResources.getResource119();
   }

   @NotNull
   public final DrawableResource getResource119() {
      // The cast cannot catch a wrong index: if lazyResource119 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource119.getValue();
   }

   public static final DrawableResource resource119() {
      return DrawableResources.getResource119();
   }

   public static DrawableResource initResource120() {
      return DrawableResources.getResource120();
   }

   /**
    * If initResource120 throws, lazyResource120 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource120() {
      return (DrawableResource)lazyResource120.getValue();
   }

   public static final DrawableResource resource120() {
      return DrawableResources.getResource120();
   }

   public static DrawableResource initResource121() {
      return DrawableResources.getResource121();
   }

   /**
    * Reads lazyResource121; the first access runs initResource121 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource121() {
      return (DrawableResource)lazyResource121.getValue();
   }

   public static final DrawableResource resource121() {
      return DrawableResources.getResource121();
   }

   public static DrawableResource initResource122() {
      return DrawableResources.getResource122();
   }

   @NotNull
   public final DrawableResource getResource122() {
      return (DrawableResource)lazyResource122.getValue();
   }

   /**
    * Bypasses lazyResource122: each call goes straight to DrawableResources.getResource122, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource122() {
      return DrawableResources.getResource122();
   }

   /**
    * Bound into lazyResource123 by the field list above; calling it directly fetches
    * DrawableResources.getResource123 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource123() {
      return DrawableResources.getResource123();
   }

   @NotNull
   public final DrawableResource getResource123() {
      return (DrawableResource)lazyResource123.getValue();
   }

   public static final DrawableResource resource123() {
      return DrawableResources.getResource123();
   }

   public static DrawableResource initResource124() {
      return DrawableResources.getResource124();
   }

   @NotNull
   public final DrawableResource getResource124() {
      // The cast cannot catch a wrong index: if lazyResource124 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource124.getValue();
   }

   public static final DrawableResource resource124() {
      return DrawableResources.getResource124();
   }

   public static DrawableResource initResource125() {
      return DrawableResources.getResource125();
   }

   /**
    * If initResource125 throws, lazyResource125 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource125() {
      return (DrawableResource)lazyResource125.getValue();
   }

   public static final DrawableResource resource125() {
      return DrawableResources.getResource125();
   }

   public static DrawableResource initResource126() {
      return DrawableResources.getResource126();
   }

   /**
    * Reads lazyResource126; the first access runs initResource126 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource126() {
      return (DrawableResource)lazyResource126.getValue();
   }

   public static final DrawableResource resource126() {
      return DrawableResources.getResource126();
   }

   public static DrawableResource initResource127() {
      return DrawableResources.getResource127();
   }

   @NotNull
   public final DrawableResource getResource127() {
      return (DrawableResource)lazyResource127.getValue();
   }

   /**
    * Bypasses lazyResource127: each call goes straight to DrawableResources.getResource127, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource127() {
      return DrawableResources.getResource127();
   }

   /**
    * Bound into lazyResource128 by the field list above; calling it directly fetches
    * DrawableResources.getResource128 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource128() {
      return DrawableResources.getResource128();
   }

   @NotNull
   public final DrawableResource getResource128() {
      return (DrawableResource)lazyResource128.getValue();
   }

   public static final DrawableResource resource128() {
      return DrawableResources.getResource128();
   }

   public static DrawableResource initResource129() {
      return DrawableResources.getResource129();
   }

   @NotNull
   public final DrawableResource getResource129() {
      // The cast cannot catch a wrong index: if lazyResource129 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource129.getValue();
   }

   public static final DrawableResource resource129() {
      return DrawableResources.getResource129();
   }

   public static DrawableResource initResource130() {
      return DrawableResources.getResource130();
   }

   /**
    * If initResource130 throws, lazyResource130 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource130() {
      return (DrawableResource)lazyResource130.getValue();
   }

   public static final DrawableResource resource130() {
      return DrawableResources.getResource130();
   }

   public static DrawableResource initResource131() {
      return DrawableResources.getResource131();
   }

   /**
    * Reads lazyResource131; the first access runs initResource131 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource131() {
      return (DrawableResource)lazyResource131.getValue();
   }

   public static final DrawableResource resource131() {
      return DrawableResources.getResource131();
   }

   public static DrawableResource initResource132() {
      return DrawableResources.getResource132();
   }

   @NotNull
   public final DrawableResource getResource132() {
      return (DrawableResource)lazyResource132.getValue();
   }

   /**
    * Bypasses lazyResource132: each call goes straight to DrawableResources.getResource132, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource132() {
      return DrawableResources.getResource132();
   }

   /**
    * Bound into lazyResource133 by the field list above; calling it directly fetches
    * DrawableResources.getResource133 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource133() {
      return DrawableResources.getResource133();
   }

   @NotNull
   public final DrawableResource getResource133() {
      return (DrawableResource)lazyResource133.getValue();
   }

   public static final DrawableResource resource133() {
      return DrawableResources.getResource133();
   }

   public static DrawableResource initResource134() {
      return DrawableResources.getResource134();
   }

   @NotNull
   public final DrawableResource getResource134() {
      // The cast cannot catch a wrong index: if lazyResource134 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource134.getValue();
   }

   public static final DrawableResource resource134() {
      return DrawableResources.getResource134();
   }

   public static DrawableResource initResource135() {
      return DrawableResources.getResource135();
   }

   /**
    * If initResource135 throws, lazyResource135 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource135() {
      return (DrawableResource)lazyResource135.getValue();
   }

   public static final DrawableResource resource135() {
      return DrawableResources.getResource135();
   }

   public static DrawableResource initResource136() {
      return DrawableResources.getResource136();
   }

   /**
    * Reads lazyResource136; the first access runs initResource136 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource136() {
      return (DrawableResource)lazyResource136.getValue();
   }

   public static final DrawableResource resource136() {
      return DrawableResources.getResource136();
   }

   public static DrawableResource initResource137() {
      return DrawableResources.getResource137();
   }

   @NotNull
   public final DrawableResource getResource137() {
      return (DrawableResource)lazyResource137.getValue();
   }

   /**
    * Bypasses lazyResource137: each call goes straight to DrawableResources.getResource137, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource137() {
      return DrawableResources.getResource137();
   }

   /**
    * Bound into lazyResource138 by the field list above; calling it directly fetches
    * DrawableResources.getResource138 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource138() {
      return DrawableResources.getResource138();
   }

   @NotNull
   public final DrawableResource getResource138() {
      return (DrawableResource)lazyResource138.getValue();
   }

   public static final DrawableResource resource138() {
      return DrawableResources.getResource138();
   }

   public static DrawableResource initResource139() {
      return DrawableResources.getResource139();
   }

   @NotNull
   public final DrawableResource getResource139() {
      // The cast cannot catch a wrong index: if lazyResource139 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource139.getValue();
   }

   public static final DrawableResource resource139() {
      return DrawableResources.getResource139();
   }

   public static DrawableResource initResource140() {
      return DrawableResources.getResource140();
   }

   /**
    * If initResource140 throws, lazyResource140 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource140() {
      return (DrawableResource)lazyResource140.getValue();
   }

   public static final DrawableResource resource140() {
      return DrawableResources.getResource140();
   }

   public static DrawableResource initResource141() {
      return DrawableResources.getResource141();
   }

   /**
    * Reads lazyResource141; the first access runs initResource141 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource141() {
      return (DrawableResource)lazyResource141.getValue();
   }

   public static final DrawableResource resource141() {
      return DrawableResources.getResource141();
   }

   public static DrawableResource initResource142() {
      return DrawableResources.getResource142();
   }

   @NotNull
   public final DrawableResource getResource142() {
      return (DrawableResource)lazyResource142.getValue();
   }

   /**
    * Bypasses lazyResource142: each call goes straight to DrawableResources.getResource142, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource142() {
      return DrawableResources.getResource142();
   }

   /**
    * Bound into lazyResource143 by the field list above; calling it directly fetches
    * DrawableResources.getResource143 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource143() {
      return DrawableResources.getResource143();
   }

   @NotNull
   public final DrawableResource getResource143() {
      return (DrawableResource)lazyResource143.getValue();
   }

   public static final DrawableResource resource143() {
      return DrawableResources.getResource143();
   }

   public static DrawableResource initResource144() {
      return DrawableResources.getResource144();
   }

   @NotNull
   public final DrawableResource getResource144() {
      // The cast cannot catch a wrong index: if lazyResource144 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource144.getValue();
   }

   public static final DrawableResource resource144() {
      return DrawableResources.getResource144();
   }

   public static DrawableResource initResource145() {
      return DrawableResources.getResource145();
   }

   /**
    * If initResource145 throws, lazyResource145 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource145() {
      return (DrawableResource)lazyResource145.getValue();
   }

   public static final DrawableResource resource145() {
      return DrawableResources.getResource145();
   }

   public static DrawableResource initResource146() {
      return DrawableResources.getResource146();
   }

   /**
    * Reads lazyResource146; the first access runs initResource146 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource146() {
      return (DrawableResource)lazyResource146.getValue();
   }

   public static final DrawableResource resource146() {
      return DrawableResources.getResource146();
   }

   public static DrawableResource initResource147() {
      return DrawableResources.getResource147();
   }

   @NotNull
   public final DrawableResource getResource147() {
      return (DrawableResource)lazyResource147.getValue();
   }

   /**
    * Bypasses lazyResource147: each call goes straight to DrawableResources.getResource147, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource147() {
      return DrawableResources.getResource147();
   }

   /**
    * Bound into lazyResource148 by the field list above; calling it directly fetches
    * DrawableResources.getResource148 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource148() {
      return DrawableResources.getResource148();
   }

   @NotNull
   public final DrawableResource getResource148() {
      return (DrawableResource)lazyResource148.getValue();
   }

   public static final DrawableResource resource148() {
      return DrawableResources.getResource148();
   }

   public static DrawableResource initResource149() {
      return DrawableResources.getResource149();
   }

   @NotNull
   public final DrawableResource getResource149() {
      // The cast cannot catch a wrong index: if lazyResource149 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource149.getValue();
   }

   public static final DrawableResource resource149() {
      return DrawableResources.getResource149();
   }

   public static DrawableResource initResource150() {
      return DrawableResources.getResource150();
   }

   /**
    * If initResource150 throws, lazyResource150 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource150() {
      return (DrawableResource)lazyResource150.getValue();
   }

   public static final DrawableResource resource150() {
      return DrawableResources.getResource150();
   }

   public static DrawableResource initResource151() {
      return DrawableResources.getResource151();
   }

   /**
    * Reads lazyResource151; the first access runs initResource151 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource151() {
      return (DrawableResource)lazyResource151.getValue();
   }

   public static final DrawableResource resource151() {
      return DrawableResources.getResource151();
   }

   public static DrawableResource initResource152() {
      return DrawableResources.getResource152();
   }

   @NotNull
   public final DrawableResource getResource152() {
      return (DrawableResource)lazyResource152.getValue();
   }

   /**
    * Bypasses lazyResource152: each call goes straight to DrawableResources.getResource152, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource152() {
      return DrawableResources.getResource152();
   }

   /**
    * Bound into lazyResource153 by the field list above; calling it directly fetches
    * DrawableResources.getResource153 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource153() {
      return DrawableResources.getResource153();
   }

   @NotNull
   public final DrawableResource getResource153() {
      return (DrawableResource)lazyResource153.getValue();
   }

   public static final DrawableResource resource153() {
      return DrawableResources.getResource153();
   }

   public static DrawableResource initResource154() {
      return DrawableResources.getResource154();
   }

   @NotNull
   public final DrawableResource getResource154() {
      // The cast cannot catch a wrong index: if lazyResource154 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource154.getValue();
   }

   public static final DrawableResource resource154() {
      return DrawableResources.getResource154();
   }

   public static DrawableResource initResource155() {
      return DrawableResources.getResource155();
   }

   /**
    * If initResource155 throws, lazyResource155 stays empty and the next call here retries the
    * initializer, since the synchronized lazy does not keep a failure.
    */
   @NotNull
   public final DrawableResource getResource155() {
      return (DrawableResource)lazyResource155.getValue();
   }

   public static final DrawableResource resource155() {
      return DrawableResources.getResource155();
   }

   public static DrawableResource initResource156() {
      return DrawableResources.getResource156();
   }

   /**
    * Reads lazyResource156; the first access runs initResource156 once under the lazy's lock, and
    * later calls return that same stored reference.
    */
   @NotNull
   public final DrawableResource getResource156() {
      return (DrawableResource)lazyResource156.getValue();
   }

   public static final DrawableResource resource156() {
      return DrawableResources.getResource156();
   }

   public static DrawableResource initResource157() {
      return DrawableResources.getResource157();
   }

   @NotNull
   public final DrawableResource getResource157() {
      return (DrawableResource)lazyResource157.getValue();
   }

   /**
    * Bypasses lazyResource157: each call goes straight to DrawableResources.getResource157, so the
    * cache is neither read nor filled here.
    */
   public static final DrawableResource resource157() {
      return DrawableResources.getResource157();
   }

   /**
    * Bound into lazyResource158 by the field list above; calling it directly fetches
    * DrawableResources.getResource158 again and never stores the result in that lazy.
    */
   public static DrawableResource initResource158() {
      return DrawableResources.getResource158();
   }

   @NotNull
   public final DrawableResource getResource158() {
      return (DrawableResource)lazyResource158.getValue();
   }

   public static final DrawableResource resource158() {
      return DrawableResources.getResource158();
   }

   public static DrawableResource initResource159() {
      return DrawableResources.getResource159();
   }

   @NotNull
   public final DrawableResource getResource159() {
      // The cast cannot catch a wrong index: if lazyResource159 pointed at another initializer,
      // this would quietly return a different drawable.
      return (DrawableResource)lazyResource159.getValue();
   }

   /**
    * Uncached route for the last index: each call reaches DrawableResources.getResource159
    * directly and never reads or fills lazyResource159.
    */
   public static final DrawableResource resource159() {
      return DrawableResources.getResource159();
   }
}
