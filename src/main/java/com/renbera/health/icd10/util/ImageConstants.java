/*
 * Two fixed tables of Android drawable resource ids that map a chapter's position to its icon, one
 * table for the CM code set and one for the PCS code set. A caller picks an icon by indexing a
 * table with a zero-based chapter position, so the order of entries is what ties each icon to its
 * chapter. Both tables end with the search icon, after the chapter entries.
 */
package com.renbera.health.icd10.util;

import com.renbera.client.android.icd10.R;

public class ImageConstants {

	public static final int CHAPTER_IMAGE_INDEX = 0; 
	
	/**
	 * Has 23 entries: 22 chapter icons at indexes 0 to 21, then the search icon at index 22.
	 */
	public static final Integer[] CM_ICD10CHAPTER_IMAGES = { R.drawable.ic_idp_64, 
														     R.drawable.ic_neo_64, 
														     R.drawable.ic_hem_64, 
														     R.drawable.ic_end_64, 
														     R.drawable.ic_psy_64, 
														     R.drawable.ic_neu_64, 
														     R.drawable.ic_opt_64, 
														     R.drawable.ic_aco_64, 
														     R.drawable.ic_cv_64, 
														     R.drawable.ic_pul_64, 
														     R.drawable.ic_gi_64, 
														     R.drawable.ic_itg_64, 
														     R.drawable.ic_ms_64, 
														     R.drawable.ic_gu_64, 
														     R.drawable.ic_obg_64, 
														     R.drawable.ic_per_64, 
														     R.drawable.ic_gen_64, 
														     R.drawable.ic_oth_64, 
														     R.drawable.ic_poi_64, 
														     R.drawable.ic_e_64, 
														     R.drawable.ic_v_64, 
														     R.drawable.ic_u_64, 
														     R.drawable.ic_search
														 };

	/**
	 * Has 19 entries, 0 to 18, with search last; positions 9 and 10 share one icon, and so do 13
	 * and 14.
	 */
	public static final Integer[] PCS_ICD10CHAPTER_IMAGES = { R.drawable.ic_mds1_64, // 0
														  R.drawable.ic_obg_64, // 1
														  R.drawable.ic_plc_64, // 2
														  R.drawable.ic_adm_64, // 3
														  R.drawable.ic_msm_64, // 4
														  R.drawable.ic_exa_64, // 5
														  R.drawable.ic_ext_64, // 6
														  R.drawable.ic_ost_64, // 7
														  R.drawable.ic_cas_64, // 8
														  R.drawable.ic_chr_64, // 9
														  R.drawable.ic_chr_64, // 10
														  R.drawable.ic_img_64, // 11
														  R.drawable.ic_nuc_64, // 12
														  R.drawable.ic_rad_64, // 13
														  R.drawable.ic_rad_64, // 14
														  R.drawable.ic_aco_64, // 15
														  R.drawable.ic_psy_64, // 16
														  R.drawable.ic_sub_64, // 17
														  R.drawable.ic_search // 18
															};

}
