/*
 * Defines the queenscale armor mesh and picks which of its parts show for each slot.
 * createBodyLayer starts from the humanoid mesh given by HumanoidModel.m_170681_ and adds a crown
 * crest and a face plate to the head. It also adds front and back robe panels to the body and
 * bakes everything on a 64×64 texture. The constructor finds the robe panels in the baked root.
 * applySlotVisibility first calls m_8009_(false) and then sets f_104207_ on the parts for one
 * slot. The robe panels show with the chest piece and are turned off for leggings.
 */
package com.brivania.client.model.armor;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/**
 * One instance of this model is shared for every slot, so part visibility must be set by
 * applySlotVisibility before each use.
 */
public class QueenscaleArmorModel extends HumanoidModel<LivingEntity> {
    /**
     * This field is null when the baked body has no "robeLower" child, and every use checks for
     * that; robeLowerBack works the same way.
     */
    private final ModelPart robeLower;
    private final ModelPart robeLowerBack;

    public QueenscaleArmorModel(ModelPart root) {
        super(root);
        ModelPart body = root.m_171324_("body");
        // The m_233562_ check lets a root without the robe panels still construct, where asking
        // m_171324_ for an absent child directly is avoided.
        this.robeLower = body.m_233562_("robeLower") ? body.m_171324_("robeLower") : null;
        this.robeLowerBack = body.m_233562_("robeLowerBack") ? body.m_171324_("robeLowerBack") : null;
    }

    public static LayerDefinition createBodyLayer(CubeDeformation deformation) {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(deformation, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        PartDefinition head = partdefinition.m_171597_("head");

        // Crown crest: a flat vertical plane above the helmet.
        head.m_171599_("crown_crest",
                CubeListBuilder.m_171558_().m_171514_(23, 31).m_171481_(0.0F, -8.5F, -9.0F, 0.0F, 17.0F, 15.0F),
                PartPose.m_171419_(0.0F, -7.8F, 2.6F));

        // The face plate is 9 wide, 10.5 high and 1 deep, starting at z -4.01 with the head's zero
        // pose.
        head.m_171599_("royal_facePlate",
                CubeListBuilder.m_171558_().m_171514_(34, 32).m_171481_(-4.5F, -8.5F, -4.01F, 9.0F, 10.5F, 1.0F),
                PartPose.f_171404_);

        // Both robe panels are 8 × 8 × 1 boxes hanging from y 12 of the body. They share UV origin
        // (4, 55), so they use the same texture region.
        PartDefinition body = partdefinition.m_171597_("body");

        // Front panel
        body.m_171599_("robeLower",
                CubeListBuilder.m_171558_().m_171514_(4, 55).m_171481_(-4.0F, 0.0F, -2.5F, 8.0F, 8.0F, 1.0F),
                PartPose.m_171419_(0.0F, 12.0F, 0.0F));

        // Back panel — mirrored and turned 180 degrees to face backwards
        body.m_171599_("robeLowerBack",
                CubeListBuilder.m_171558_().m_171514_(4, 55).m_171480_().m_171481_(-4.0F, 0.0F, -2.5F, 8.0F, 8.0F, 1.0F),
                PartPose.m_171423_(0.0F, 12.0F, 0.0F, 0.0F, (float) Math.PI, 0.0F));

        // The 64 × 64 size must match the texture the renderer binds, or the UV origins above will
        // sample the wrong pixels.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Example: CHEST sets f_104207_ true on three humanoid parts and both robe panels. HEAD sets
     * it on two parts and leaves the robes as m_8009_(false) left them.
     */
    public void applySlotVisibility(EquipmentSlot slot) {
        this.m_8009_(false);
        switch (slot) {
            case HEAD:
                this.f_102808_.f_104207_ = true; this.f_102809_.f_104207_ = true; break;
            case CHEST:
                this.f_102810_.f_104207_ = true; this.f_102811_.f_104207_ = true; this.f_102812_.f_104207_ = true;
                if (robeLower != null) robeLower.f_104207_ = true;
                if (robeLowerBack != null) robeLowerBack.f_104207_ = true;
                break;
            case LEGS:
                this.f_102810_.f_104207_ = true; this.f_102813_.f_104207_ = true; this.f_102814_.f_104207_ = true;
                // The robe panels are set false here as well as by the earlier m_8009_(false)
                // call, so leggings never show the chest piece's robes.
                if (robeLower != null) robeLower.f_104207_ = false;
                if (robeLowerBack != null) robeLowerBack.f_104207_ = false;
                break;
            case FEET:
                this.f_102813_.f_104207_ = true; this.f_102814_.f_104207_ = true; break;
            // Any other slot gets only the m_8009_(false) call.
            default: break;
        }
    }
}
