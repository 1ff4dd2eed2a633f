// Stand-in for Minecraft: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block getBlock, Map<Property<?>, Object> values) {
    public boolean isAir() {
        return getBlock == Blocks.AIR;
    }

    /** Only air gives way in the stand-in. */
    public boolean canBeReplaced() {
        return isAir();
    }

    public boolean is(TagKey<Block> tag) {
        return tag.values().contains(getBlock);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getOptionalValue(Property<T> property) {
        return Optional.ofNullable((T) values.get(property));
    }

    public <T> T getValue(Property<T> property) {
        return getOptionalValue(property).orElseThrow(() -> new IllegalArgumentException("No property " + property.name()));
    }

    public <T> BlockState setValue(Property<T> property, T value) {
        // Checks only that the property exists; the game also rejects a value the property does
        // not allow.
        getValue(property);
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(getBlock, changed);
    }

    public <T> BlockState trySetValue(Property<T> property, T value) {
        return values.containsKey(property) ? setValue(property, value) : this;
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        getBlock.randomTick(this, level, pos, random);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        getBlock.tick(this, level, pos, random);
    }
}
