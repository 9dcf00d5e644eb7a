// Stand-in for the GuideView showcase library, which no registry serves: only the members this app calls.
package smartdevelop.ir.eram.showcaseviewlib.config

/**
 * The real enum has more constants.
 */
enum class Gravity { auto }
