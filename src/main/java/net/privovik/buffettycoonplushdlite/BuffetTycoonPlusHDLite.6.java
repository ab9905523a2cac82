package net.privovik.buffettycoonplushdlite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Game activity. LoadUpgradeRes and RemoveUpgradeRes build and tear down the upgrade screen's
 * entities on fixed scene layers.
 */
public class BuffetTycoonPlusHDLite extends LayoutGameActivity
		implements Scene.IOnSceneTouchListener, Constants {

	RecordData record;
	ConfigData config;

	// Sprites
	private Sprite spr_upgradefrm;
	private Sprite spr_uiedge;
	private Sprite spr_q_quit;

	Sprite[] spr_check;
	Sprite[] spr_skillcover;
	Sprite[] spr_popup;
	Sprite[] spr_bizskill;

	// Texts
	private Text turn_txt;
	ChangeableText costcash_txt;

	ChangeableText[] costrandom_txt;
	ChangeableText[] totalmoney_txt;

	// Flags
	boolean randomOn;
	boolean qQuitOn;

	boolean[] selectedSkill;

	// Textures
	private TextureRegion mUIEdgeRegion;
	private TextureRegion mSkillcoverRegion;

	private TextureRegion mCheckRegion;
	private TextureRegion mQuitRegion;

	private TextureRegion mBizareusureRegion;
	private TextureRegion mBiznotenoughRegion;
	private TextureRegion mBizrandomRegion;

	// Textures
	private TextureRegion mUpgradepanRegion;
	/**
	 * One region per skill, indexed 0..15 to match the 16-iteration loops.
	 */
	private TextureRegion[] mBizskillRegion = new TextureRegion[16];

	// Fonts
	private Font mFont;

	
	// ======================================================
	// LoadUpgradeRes
	// ======================================================
	public void LoadUpgradeRes() {

		spr_upgradefrm = new Sprite(62.0f, 0.0f, mUpgradepanRegion);
		mEngine.getScene().getLayer(0).addEntity(spr_upgradefrm);

		spr_uiedge = new Sprite(0.0f, 0.0f, mUIEdgeRegion);
		mEngine.getScene().getLayer(13).addEntity(spr_uiedge);

		String temps = "" + record.day;
		turn_txt = new Text(0.0f, 0.0f, mFont, temps);
		turn_txt.setColor(0.96862745f, 0.7529412f, 0.9098039f);
		mEngine.getScene().getLayer(14)
				.addEntity(turn_txt);
		// The width and height are read after construction, so the text is centred on (987, 21)
		// whatever the day's digit count.
		turn_txt.setPosition(987.0f - turn_txt.getWidth()
				/ 2.0f, 21.0f - turn_txt.getHeight() / 2.0f);

		// Five stacked copies of the total: four offset black ones form an outline around the yellow one
		for (int i = 0; i < 5; i++) {
			temps = "" + config.total_cash;
			totalmoney_txt[i] = new ChangeableText(0.0f, 0.0f, mFont, temps);
			totalmoney_txt[i].setColor(0.0f, 0.0f, 0.0f);
			mEngine.getScene().getLayer(10).addEntity(totalmoney_txt[i]);
			totalmoney_txt[i].setPosition(
					186.0f - totalmoney_txt[i].getWidth() / 2.0f,
					558.0f - totalmoney_txt[i].getHeight() / 2.0f);
		}

		// Black copies 0 and 1 shift 1px left and right, and 2 and 3 shift 1px up and down. Copy 4
		// keeps the centre and becomes the yellow face.
		totalmoney_txt[0]
				.setPosition(185.0f - totalmoney_txt[0]
						.getWidth() / 2.0f, 558.0f - totalmoney_txt[0]
						.getHeight() / 2.0f);
		totalmoney_txt[1]
				.setPosition(187.0f - totalmoney_txt[1]
						.getWidth() / 2.0f, 558.0f - totalmoney_txt[1]
						.getHeight() / 2.0f);
		totalmoney_txt[2]
				.setPosition(186.0f - totalmoney_txt[2]
						.getWidth() / 2.0f, 557.0f - totalmoney_txt[2]
						.getHeight() / 2.0f);
		totalmoney_txt[3]
				.setPosition(186.0f - totalmoney_txt[3]
						.getWidth() / 2.0f, 559.0f - totalmoney_txt[3]
						.getHeight() / 2.0f);
		totalmoney_txt[4].setColor(1.0f, 0.9882353f, 0.0f);

		for (int i = 0; i < 16; i++) {
			spr_bizskill[i] = new Sprite(76.0f, 169.0f, mBizskillRegion[i]);
			mEngine.getScene().getLayer(1).addEntity(spr_bizskill[i]);
			spr_bizskill[i].setVisible(false);
			spr_check[i] = new Sprite(0.0f, 0.0f, mCheckRegion);
			mEngine.getScene().getLayer(2)
					.addEntity(spr_check[i]);
			// Grid of 4 columns 130 apart, with rows stepping 104 down. For example, i = 5 gives
			// column 1 and row 1, which passes 651 and 313.
			spr_check[i]
					.setPosition(
							getCocosX((i % 4) * 130 + 521, mCheckRegion
									.getWidth()), getCocosY(
									417 - (i / 4) * 104, mCheckRegion
									.getHeight()));
			spr_check[i].setVisible(false);
			spr_skillcover[i] = new Sprite(0.0f, 0.0f, mSkillcoverRegion);
			mEngine.getScene().getLayer(3)
					.addEntity(spr_skillcover[i]);
			spr_skillcover[i].setPosition(getCocosX(
					(i % 4) * 130 + 461, mSkillcoverRegion.getWidth()),
					getCocosY(381 - (i / 4) * 104, mSkillcoverRegion
					.getHeight()));
			spr_skillcover[i].setVisible(false);

			// Skill 7 stays covered until nowStage reaches 7.
			if (i == 7 && record.nowStage < 7)
				spr_skillcover[i].setVisible(true);

			// Selections start cleared on every load.
			selectedSkill[i] = false;
		}

		spr_popup[0] = new Sprite(95.0f, 237.0f, mBizareusureRegion);
		mEngine.getScene().getLayer(8).addEntity(spr_popup[0]);
		spr_popup[0].setVisible(false);
		spr_popup[1] = new Sprite(127.0f, 259.0f, mBiznotenoughRegion);
		mEngine.getScene().getLayer(8).addEntity(spr_popup[1]);
		spr_popup[1].setVisible(false);
		spr_popup[2] = new Sprite(80.0f, 229.0f, mBizrandomRegion);
		mEngine.getScene().getLayer(8).addEntity(spr_popup[2]);
		spr_popup[2].setVisible(false);

		// The trailing spaces make the initial text longer, since a ChangeableText cannot later
		// show more characters than its initial text had.
		temps = "It cost 99 cash.    ";
		costcash_txt = new ChangeableText(0.0f, 0.0f, mFont, temps);
		costcash_txt.setColor(0.0f, 0.0f, 0.0f);
		mEngine.getScene().getLayer(10).addEntity(costcash_txt);
		costcash_txt.setPosition(
				224.0f - costcash_txt.getWidth() / 2.0f,
				302.0f - costcash_txt.getHeight() / 2.0f);
		costcash_txt.setVisible(false);

		// "00" reserves two characters for the cost shown later.
		temps = "00";
		costrandom_txt[0] = new ChangeableText(0.0f, 0.0f, mFont, temps);
		costrandom_txt[0].setColor(0.0f, 0.0f, 0.0f);
		mEngine.getScene().getLayer(10).addEntity(costrandom_txt[0]);
		costrandom_txt[0].setPosition(
				131.0f - costrandom_txt[0].getWidth() / 2.0f,
				255.0f - costrandom_txt[0].getHeight() / 2.0f);
		costrandom_txt[0].setVisible(false);

		temps = "00";
		costrandom_txt[1] = new ChangeableText(0.0f, 0.0f, mFont, temps);
		costrandom_txt[1].setColor(0.0f, 0.0f, 0.0f);
		mEngine.getScene().getLayer(10).addEntity(costrandom_txt[1]);
		costrandom_txt[1].setPosition(
				230.0f - costrandom_txt[1].getWidth() / 2.0f,
				309.0f - costrandom_txt[1].getHeight() / 2.0f);
		costrandom_txt[1].setVisible(false);

		randomOn = false;

		spr_q_quit = new Sprite(343.0f, 167.0f, mQuitRegion);
		mEngine.getScene().getLayer(14)
				.addEntity(spr_q_quit);
		spr_q_quit.setVisible(false);

		qQuitOn = false;

	}

	// ======================================================
	// RemoveUpgradeRes
	// ======================================================
	public void RemoveUpgradeRes() {
		// Each entity must be removed from the same layer index it was added to in LoadUpgradeRes,
		// or it stays attached.
		int i;

		mEngine.getScene().getLayer(0).removeEntity(spr_upgradefrm);
		spr_upgradefrm = null;

		mEngine.getScene().getLayer(13).removeEntity(spr_uiedge);
		spr_uiedge = null;

		mEngine.getScene().getLayer(14).removeEntity(turn_txt);
		turn_txt = null;

		for (i = 0; i < 5; i++) {
			mEngine.getScene().getLayer(10)
					.removeEntity(totalmoney_txt[i]);
			totalmoney_txt[i] = null;
		}

		for (i = 0; i < 16; i++) {
			mEngine.getScene().getLayer(1).removeEntity(spr_bizskill[i]);
			spr_bizskill[i] = null;
			mEngine.getScene().getLayer(2).removeEntity(spr_check[i]);
			spr_check[i] = null;
			mEngine.getScene().getLayer(3)
					.removeEntity(spr_skillcover[i]);
			spr_skillcover[i] = null;
		}

		mEngine.getScene().getLayer(8).removeEntity(spr_popup[0]);
		spr_popup[0] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_popup[1]);
		spr_popup[1] = null;
		mEngine.getScene().getLayer(8).removeEntity(spr_popup[2]);
		spr_popup[2] = null;

		mEngine.getScene().getLayer(10).removeEntity(costcash_txt);
		costcash_txt = null;
		mEngine.getScene().getLayer(10)
				.removeEntity(costrandom_txt[0]);
		costrandom_txt[0] = null;
		mEngine.getScene().getLayer(10).removeEntity(costrandom_txt[1]);
		costrandom_txt[1] = null;

		mEngine.getScene().getLayer(14).removeEntity(spr_q_quit);
		spr_q_quit = null;

		System.gc();
	}

}
