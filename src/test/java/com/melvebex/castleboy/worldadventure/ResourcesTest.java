/*
 * Robolectric tests check the app's generated resource-id classes, its manifest entries, its
 * themes, one styleable and its icons against the packaged resources. Every test reads through the
 * shared application Context and its Resources, and no test depends on another running first.
 */
package com.melvebex.castleboy.worldadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyIdOfTheSixRClassesResolvesToItsNameAndType() throws Exception {
    Class<?>[] rs = {R.class, com.google.android.gms.admob.impl.license.R.class,
        com.google.android.gms.admob.license.R.class, com.google.android.gms.common.license.R.class,
        com.google.android.gms.gass.R.class, com.google.android.gms.gass.license.R.class};
    for (Class<?> r : rs) {
      for (Class<?> type : r.getClasses()) {
        for (Field f : type.getFields()) {
          // An int[] field is a styleable array, so every id it holds must be an attr.
          if (f.getType() == int[].class) {
            for (int id : (int[]) f.get(null)) assertEquals("attr", res.getResourceTypeName(id));
          } else if (type.getSimpleName().equals("styleable")) {
            // An index field is named Array_attr and is split only at the first underscore, so
            // AdsAttrs_adSize gives the array AdsAttrs, and the attr at that index must be named
            // adSize.
            String[] parts = f.getName().split("_", 2);
            int[] set = (int[]) type.getField(parts[0]).get(null);
            assertEquals(parts[1], res.getResourceEntryName(set[f.getInt(null)]));
          } else {
            int id = f.getInt(null);
            assertEquals(r + "." + f.getName(), type.getSimpleName(), res.getResourceTypeName(id));
            // A resource name's dots become underscores in its field name, so the style
            // UnityThemeSelector.Translucent is the field UnityThemeSelector_Translucent.
            assertEquals(f.getName(), res.getResourceEntryName(id).replace('.', '_'));
          }
        }
      }
    }
  }

  @Test
  public void theManifestGivesLabelIconThemeAndPlayServicesVersion() throws Exception {
    ApplicationInfo app = context.getPackageManager()
        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    assertEquals(R.string.app_name, app.labelRes);
    assertEquals(R.mipmap.app_icon, app.icon);
    assertEquals(R.style.UnityThemeSelector, app.theme);
    // The Play services version in the manifest meta-data must equal the integer resource and be
    // positive.
    int version = app.metaData.getInt("com.google.android.gms.version");
    assertEquals(res.getInteger(R.integer.google_play_services_version), version);
    assertTrue(version > 0);
  }

  @Test
  public void eachStyleAppliesAsATheme() {
    int[] attrs = {android.R.attr.windowNoTitle, android.R.attr.windowFullscreen,
        android.R.attr.windowIsTranslucent};
    // Each row holds a style id followed by the expected windowNoTitle, windowFullscreen and
    // windowIsTranslucent values, where 1 means true; Theme_IAPTheme expects only windowNoTitle.
    int[][] styles = {{R.style.BaseUnityTheme, 1, 1, 0}, {R.style.UnityThemeSelector, 1, 1, 0},
        {R.style.UnityThemeSelector_Translucent, 1, 1, 1}, {R.style.Theme_IAPTheme, 1, 0, 0}};
    for (int[] style : styles) {
      // A new theme for each style keeps one style's attributes from leaking into the next check.
      Resources.Theme theme = res.newTheme();
      theme.applyStyle(style[0], true);
      TypedArray a = theme.obtainStyledAttributes(attrs);
      for (int i = 0; i < attrs.length; i++) {
        // The failure message names the style and the attribute index.
        assertEquals(res.getResourceEntryName(style[0]) + " " + i,
            style[i + 1] == 1, a.getBoolean(i, false));
      }
      a.recycle();
    }
  }

  @Test
  public void adsAttrsReadWhatTheAttributeSetGivesAndNothingElse() {
    AttributeSet set = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit").build();
    TypedArray a = context.obtainStyledAttributes(set, R.styleable.AdsAttrs);
    assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
    // adSizes is absent from the set, so it must read as null rather than some default.
    assertNull(a.getString(R.styleable.AdsAttrs_adSizes));
    assertEquals("unit", a.getString(R.styleable.AdsAttrs_adUnitId));
    a.recycle();
  }

  @Test
  public void theIconsLoad() {
    // A null theme loads the drawables without theme attributes.
    assertNotNull(res.getDrawable(R.mipmap.app_icon, null));
    assertNotNull(res.getDrawable(R.mipmap.app_icon_round, null));
  }
}
