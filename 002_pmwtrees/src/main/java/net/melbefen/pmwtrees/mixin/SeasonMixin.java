/*
 * Declares an empty class in the mixin package, with no annotations or injections.
 */
package net.melbefen.pmwtrees.mixin;

public class SeasonMixin {
}
