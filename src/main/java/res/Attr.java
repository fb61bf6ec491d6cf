/*
 * Holds integer resource identifiers for attributes, each a compile-time constant except alpha,
 * lStar and nestedScrollViewStyle, which are declared without a value and assigned in the static
 * block.
 */
package res;

public final class Attr {
   public static final int alpha;
   public static final int font = 2130969416;
   public static final int fontProviderAuthority = 2130969418;
   public static final int fontProviderCerts = 2130969419;
   public static final int fontProviderFetchStrategy = 2130969420;
   public static final int fontProviderFetchTimeout = 2130969421;
   public static final int fontProviderPackage = 2130969422;
   public static final int fontProviderQuery = 2130969423;
   public static final int fontProviderSystemFontFamily = 2130969424;
   public static final int fontStyle = 2130969425;
   public static final int fontVariationSettings = 2130969427;
   public static final int fontWeight = 2130969428;
   public static final int lStar;
   public static final int nestedScrollViewStyle;
   public static final int queryPatterns = 2130970004;
   public static final int shortcutMatchRequired = 2130970145;
   public static final int ttcIndex = 2130970533;

   static {
      // These blank finals must each be assigned exactly once here; because they are not constant
      // expressions, code elsewhere reads their values at run time.
      alpha = 2130968649;
      lStar = 2130969583;
      nestedScrollViewStyle = 2130969904;
   }
}
