/*
 * Builds a humanoid armor model with extra horns, shoulder plates and back spines, and chooses
 * which of its parts draw for one equipment slot. createBodyLayer defines the part tree and its
 * 64x64 texture layout. The constructor takes the root part built from that tree and keeps a
 * handle on the spines. applySlotVisibility then switches parts on for the requested slot. The
 * spines field is the one piece of state that carries from one slot call to the next, since only
 * the CHEST and LEGS cases touch it.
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
 * A humanoid armor model that adds two horns, shoulder plates and a row of back spines.
 */
public class DreadscaleArmorModel extends HumanoidModel<LivingEntity> {
    /**
     * Kept as a field because applySlotVisibility sets its flag directly; in the tree it sits
     * under the body part, not under the root.
     */
    private final ModelPart backSpines;

    public DreadscaleArmorModel(ModelPart root) {
        super(root);
        ModelPart body = root.m_171324_("body");
        // Found through the body part by the same names createBodyLayer registers, so renaming
        // "body" or "backSpines" in one place needs the same change here.
        this.backSpines = body.m_171324_("backSpines");
    }

    /**
     * All UV boxes fit the 64x64 texture.
     */
    public static LayerDefinition createBodyLayer(CubeDeformation deformation) {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(deformation, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition head = partdefinition.m_171597_("head");
        // The UV boxes lie side by side on row 32 without overlapping, since a box of width w,
        // height h and depth d takes 2(w+d) by d+h pixels. So the 2x6x2 horns use u 0-8, the 5x3x6
        // plates u 8-30 and the 1x10x3 spines u 30-38, reaching down to v 40, 41 and 45.
        head.m_171599_("horn_right",
                CubeListBuilder.m_171558_().m_171514_(0, 32).m_171481_(-1.0F, -6.0F, -1.0F, 2.0F, 6.0F, 2.0F),
                PartPose.m_171423_(-3.0F, -8.0F, 1.0F, -0.4F, 0.0F, -0.3F));
        // Mirror image of the right horn, with its pivot at x = 3 instead of -3 and a z roll of
        // 0.3 instead of -0.3, so the pair tilts outward symmetrically while sharing the UV at (0,
        // 32).
        head.m_171599_("horn_left",
                CubeListBuilder.m_171558_().m_171514_(0, 32).m_171480_().m_171481_(-1.0F, -6.0F, -1.0F, 2.0F, 6.0F, 2.0F),
                PartPose.m_171423_(3.0F, -8.0F, 1.0F, -0.4F, 0.0F, 0.3F));

        partdefinition.m_171597_("right_arm").m_171599_("shoulder_plate",
                CubeListBuilder.m_171558_().m_171514_(8, 32).m_171481_(-4.0F, -3.5F, -3.0F, 5.0F, 3.0F, 6.0F),
                PartPose.f_171404_);
        // The left plate spans x -1 to 4 and the right one x -4 to 1, so the two plates mirror
        // each other about x = 0.
        partdefinition.m_171597_("left_arm").m_171599_("shoulder_plate",
                CubeListBuilder.m_171558_().m_171514_(8, 32).m_171480_().m_171481_(-1.0F, -3.5F, -3.0F, 5.0F, 3.0F, 6.0F),
                PartPose.f_171404_);

        // Behind the back face at z = 2.
        partdefinition.m_171597_("body").m_171599_("backSpines",
                CubeListBuilder.m_171558_().m_171514_(30, 32).m_171481_(-0.5F, 1.0F, 2.0F, 1.0F, 10.0F, 3.0F),
                PartPose.f_171404_);

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Shows only the parts of the given slot.
     */
    public void applySlotVisibility(EquipmentSlot slot) {
        this.m_8009_(false);
        // Apart from LEGS, each case only sets flags to true, so anything it does not name keeps
        // the state the first call left. Slots with no case, such as the hands, reach default and
        // change nothing more.
        switch (slot) {
            case HEAD:
                this.f_102808_.f_104207_ = true; this.f_102809_.f_104207_ = true; break;
            case CHEST:
                this.f_102810_.f_104207_ = true; this.f_102811_.f_104207_ = true; this.f_102812_.f_104207_ = true;
                // Set here explicitly because LEGS turns it off and no other step in this method
                // turns it back on. If the same instance served leggings first, a chestplate would
                // otherwise draw without spines.
                backSpines.f_104207_ = true;
                break;
            // The spines are a child of the body, which leggings also show, so they are hidden here.
            case LEGS:
                this.f_102810_.f_104207_ = true; this.f_102813_.f_104207_ = true; this.f_102814_.f_104207_ = true;
                backSpines.f_104207_ = false;
                break;
            case FEET:
                // ItemsTest expects boots to show only right_leg and left_leg.
                this.f_102813_.f_104207_ = true; this.f_102814_.f_104207_ = true; break;
            default: break;
        }
    }
}
