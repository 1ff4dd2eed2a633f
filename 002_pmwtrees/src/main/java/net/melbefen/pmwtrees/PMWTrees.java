/*
 * Registers three extra branch blocks (smoldering, charred and rotted) for every tree family and
 * links them back to that family in two deferred phases. When the family registry locks, one block
 * supplier per variant goes to the registry handler and is parked in PENDING_FAMILIES. At common
 * setup those suppliers are resolved, and each block gets its family, joins the family's valid
 * branches and is stored in the ModBlocks maps. The block classes find their sibling variants
 * through those maps, so such lookups return null until setup has run.
 */
package net.melbefen.pmwtrees;

import com.dtteam.dynamictrees.DynamicTrees;
import com.dtteam.dynamictrees.api.registry.RegistryHandler;
import com.dtteam.dynamictrees.registry.NeoForgeRegistryHandler;
import com.dtteam.dynamictrees.tree.family.Family;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.melbefen.pmwtrees.block.CharredBranchBlock;
import net.melbefen.pmwtrees.block.ModBlocks;
import net.melbefen.pmwtrees.block.RottedBranchBlock;
import net.melbefen.pmwtrees.block.SmolderingBranchBlock;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("pmwtrees")
public class PMWTrees {
    public static final Logger LOGGER = LogManager.getLogger();
    
    // Block suppliers per family, resolved and wired during common setup
    private static final Map<Family, Supplier<?>[]> PENDING_FAMILIES = new HashMap<>();
    
    public PMWTrees(IEventBus modEventBus) {
        // Setup NeoForge registry handler for DynamicTrees
        NeoForgeRegistryHandler.setup("pmwtrees", modEventBus);
        
        // Once the family registry locks, register branch variants for every family
        Family.REGISTRY.runOnNextLock(() -> {
            for (Family family : Family.REGISTRY.getAll()) {
                // The null family is skipped, so it never gets variant blocks or a map entry.
                if (family == Family.NULL_FAMILY) continue;
                
                // Only the path is kept. For a family whose path is oak, the names become
                // pmwtrees:oak_smoldering_branch, pmwtrees:oak_charred_branch and
                // pmwtrees:oak_rotted_branch, which the block constructors rebuild from the same
                // string.
                String familyPath = family.getRegistryName().getPath();
                
                // Register the blocks with DynamicTrees registry handler
                Supplier<SmolderingBranchBlock> smolderingBranch = RegistryHandler.addBlock(
                    ResourceLocation.fromNamespaceAndPath("pmwtrees", familyPath + "_smoldering_branch"),
                    () -> new SmolderingBranchBlock(familyPath, 
                        BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
                            .sound(SoundType.BASALT)
                            .lightLevel(state -> 10)
                            .randomTicks())
                );
                
                // Unlike the smoldering variant, the charred one sets no light level. Both copy
                // oak plank properties with basalt sound and enable random ticks, which their
                // randomTick overrides rely on.
                Supplier<CharredBranchBlock> charredBranch = RegistryHandler.addBlock(
                    ResourceLocation.fromNamespaceAndPath("pmwtrees", familyPath + "_charred_branch"),
                    () -> new CharredBranchBlock(familyPath,
                        BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
                            .sound(SoundType.BASALT)
                            .randomTicks())
                );
                
                // The rotted variant keeps the copied oak plank sound, sets strength 0.3, and also
                // ticks randomly so it can crumble.
                Supplier<RottedBranchBlock> rottedBranch = RegistryHandler.addBlock(
                    ResourceLocation.fromNamespaceAndPath("pmwtrees", familyPath + "_rotted_branch"),
                    () -> new RottedBranchBlock(familyPath,
                        BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
                            .strength(0.3f)
                            .randomTicks())
                );
                
                PENDING_FAMILIES.put(family, new Supplier[]{smolderingBranch, charredBranch, rottedBranch});
            }
        });
        
        // Hook into DynamicTrees common setup to wire everything
        DynamicTrees.runOnCommonSetup(() -> {
            PENDING_FAMILIES.forEach((family, suppliers) -> {
                // The suppliers are resolved only here, in setup, and cast back to their variant
                // classes by array position.
                SmolderingBranchBlock smoldering = (SmolderingBranchBlock) suppliers[0].get();
                CharredBranchBlock charred = (CharredBranchBlock) suppliers[1].get();
                RottedBranchBlock rotted = (RottedBranchBlock) suppliers[2].get();
                
                // Each variant is told its family before it goes into the maps, so getFamily() on
                // a placed block matches the key its map entry was stored under.
                smoldering.setFamily(family);
                charred.setFamily(family);
                rotted.setFamily(family);
                
                // Register with the family
                family.addValidBranches(smoldering, charred, rotted);
                
                // Store in our maps
                ModBlocks.SMOLDERING_BRANCHES.put(family, smoldering);
                ModBlocks.CHARRED_BRANCHES.put(family, charred);
                ModBlocks.ROTTED_BRANCHES.put(family, rotted);
                
                LOGGER.info("[PMWTrees] Mapped family: {}", family.getRegistryName());
            });
        });
        
        // Logged at the end of the constructor; by this point the two callbacks above are
        // registered, not necessarily run.
        LOGGER.info("[PMWTrees] Mod initialization complete");
    }
}
