/*
 * Registers the rock drake nest structure type and its piece type, each through its own
 * DeferredRegister.
 */
package com.brivania.init;

import com.brivania.worldgen.structure.RockDrakeNestPiece;
import com.brivania.worldgen.structure.RockDrakeNestStructure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModStructures {
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, "brivania");

    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES =
            DeferredRegister.create(Registries.f_256786_, "brivania");

    /**
     * The outer lambda is the registry supplier; the inner one is the StructureType itself, whose
     * only method returns RockDrakeNestStructure.CODEC.
     */
    public static final RegistryObject<StructureType<RockDrakeNestStructure>> ROCK_DRAKE_NEST =
            STRUCTURE_TYPES.register("rock_drake_nest", () -> () -> RockDrakeNestStructure.CODEC);

    /**
     * Supplies the existing PIECE_TYPE field instead of a new object, so the instance
     * RockDrakeNestPiece holds is the one registered.
     */
    public static final RegistryObject<StructurePieceType> NEST_PIECE =
            STRUCTURE_PIECES.register("rock_drake_nest_piece", () -> RockDrakeNestPiece.PIECE_TYPE);
}
