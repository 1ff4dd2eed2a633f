package net.melbefen.pmwtrees;

import net.neoforged.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Main mod class for PmwTrees.
 * 
 * Functionality is achieved exclusively through Mixins:
 * - StrengthMultiplier: Modifies Storm.doDamage to account for tree size
 *   via the radius formula: required strength = 65 * (1.0f + 0.48f * (radius - 1))
 * - StripDynamicTrees: Redirects Storm block damage to strip trees
 *   instead of destroying them
 */
@Mod("pmwtrees")
public class PmwTrees {

	/**
	 * Shared log4j logger for the mod; it only writes the two loading messages in the constructor.
	 */
	public static final Logger LOGGER = LogManager.getLogger();

	/**
	 * Does nothing but log; all behaviour comes from the two Storm mixins.
	 */
	public PmwTrees() {
		LOGGER.info("PmwTrees mod is loading...");
		LOGGER.info("PmwTrees mod loaded successfully!");
	}
}
