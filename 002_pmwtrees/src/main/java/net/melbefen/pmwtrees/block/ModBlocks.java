/*
 * Static lookup tables from tree family to each of its three branch variants, filled during common
 * setup by the mod's main class. Each getter returns null for a family with no entry, and callers
 * check for that before using the block.
 */
package net.melbefen.pmwtrees.block;

import com.dtteam.dynamictrees.tree.family.Family;

import java.util.HashMap;
import java.util.Map;

public class ModBlocks {
    
    // Maps for easy lookup by family
    public static final Map<Family, SmolderingBranchBlock> SMOLDERING_BRANCHES = new HashMap<>();
    public static final Map<Family, CharredBranchBlock> CHARRED_BRANCHES = new HashMap<>();
    public static final Map<Family, RottedBranchBlock> ROTTED_BRANCHES = new HashMap<>();
    
    public static SmolderingBranchBlock getSmoldering(Family family) {
        return SMOLDERING_BRANCHES.get(family);
    }
    
    public static CharredBranchBlock getCharred(Family family) {
        return CHARRED_BRANCHES.get(family);
    }
    
    public static RottedBranchBlock getRotted(Family family) {
        return ROTTED_BRANCHES.get(family);
    }
}
