/*
 * Static tables of integer ids, one int[] per set, with int constants that name positions inside
 * those arrays; nothing here is computed at run time. Each set is meant to be read with its own
 * constants, so styleable12_index6 reads entry 6 of styleable12 and no other array. The same id
 * can sit in several arrays, as 2130903105 does in styleable1 and styleable5, and its position can
 * differ per array, so a constant from one set must not be used to read another.
 */
package app.resources;

/**
 * Attribute id sets. Each int[] lists attribute ids; each styleableN_indexK field
 * is the position K of an attribute within styleableN.
 */
public abstract class StyleableRes {
  /**
   * Holds 29 ids, so the last valid position is 28. Every array here with more than one entry
   * lists its ids in ascending order. Inserting an id shifts every entry after it, so each
   * constant past that spot would have to grow by one, or it would point at a different id.
   */
  public static final int[] styleable1 = {
    2130903105, 2130903112, 2130903113, 2130903304, 2130903305, 2130903306, 2130903307, 2130903308,
    2130903309, 2130903347, 2130903363, 2130903364, 2130903395, 2130903510, 2130903517, 2130903523,
    2130903524, 2130903528, 2130903541, 2130903563, 2130903683, 2130903801, 2130903848, 2130903856,
    2130903857, 2130903965, 2130903969, 2130904084, 2130904098
  };
  /**
   * Each position constant equals the K in its own name, so styleable1[styleable1_index10] reads
   * the eleventh id of styleable1; changing the value without the name would make the name lie
   * about the slot it reads.
   */
  public static final int styleable1_index0 = 0;
  public static final int styleable1_index1 = 1;
  public static final int styleable1_index2 = 2;
  public static final int styleable1_index3 = 3;
  /**
   * The constants jump from 3 to 7, so positions 4 to 6 of styleable1 have no named index in this
   * class.
   */
  public static final int styleable1_index7 = 7;
  public static final int styleable1_index9 = 9;
  public static final int styleable1_index10 = 10;
  public static final int styleable1_index13 = 13;
  public static final int styleable1_index15 = 15;
  public static final int styleable1_index17 = 17;
  public static final int styleable1_index20 = 20;
  public static final int styleable1_index22 = 22;
  public static final int styleable1_index25 = 25;
  public static final int styleable1_index26 = 26;
  public static final int styleable1_index27 = 27;
  public static final int styleable1_index28 = 28;

  /**
   * Single-id set; its only valid position is 0, and any larger index falls outside the array.
   */
  public static final int[] styleable2 = {
    16842931
  };
  public static final int styleable2_index0 = 0;

  public static final int[] styleable3 = {
    16843071
  };
  public static final int styleable3_index0 = 0;

  /**
   * Holds no ids, so its length is 0 and any index into it throws ArrayIndexOutOfBoundsException
   * instead of returning a value.
   */
  public static final int[] styleable4 = {

  };

  /**
   * Shares ids with styleable1 at other positions: 2130903105 is entry 0 in both, but 2130904098
   * is entry 5 here and entry 28 there, and 2130903969 is entry 4 here and entry 26 there.
   */
  public static final int[] styleable5 = {
    2130903105, 2130903112, 2130903242, 2130903510, 2130903969, 2130904098
  };
  /**
   * Constants here skip position 1, so only entries 0 and 2 through 5 are named.
   */
  public static final int styleable5_index0 = 0;
  public static final int styleable5_index2 = 2;
  public static final int styleable5_index3 = 3;
  public static final int styleable5_index4 = 4;
  public static final int styleable5_index5 = 5;

  /**
   * styleable6, styleable7, styleable10, styleable15, styleable17, styleable19, styleable25,
   * styleable28, styleable29 and styleable32 have no position constants in this class, so any
   * index into them has to be counted by hand from the list.
   */
  public static final int[] styleable6 = {
    2130903419, 2130903547
  };

  public static final int[] styleable7 = {
    16842994, 2130903165, 2130903168, 2130903671, 2130903672, 2130903797, 2130903910, 2130903916
  };

  /**
   * Like styleable4, an empty set of length 0.
   */
  public static final int[] styleable8 = {

  };

  public static final int[] styleable9 = {
    16843033, 2130903936, 2130904082, 2130904083
  };
  /**
   * Position 0 of styleable9 has no constant; the named slots start at 1.
   */
  public static final int styleable9_index1 = 1;
  public static final int styleable9_index2 = 2;
  public static final int styleable9_index3 = 3;

  public static final int[] styleable10 = {
    16843074, 2130904078, 2130904079, 2130904080
  };

  public static final int[] styleable11 = {
    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };
  public static final int styleable11_index0 = 0;
  public static final int styleable11_index1 = 1;
  public static final int styleable11_index2 = 2;
  public static final int styleable11_index3 = 3;
  public static final int styleable11_index4 = 4;
  public static final int styleable11_index5 = 5;
  public static final int styleable11_index6 = 6;

  public static final int[] styleable12 = {
    16842804, 2130903099, 2130903100, 2130903101, 2130903102, 2130903103, 2130903376, 2130903377,
    2130903378, 2130903379, 2130903381, 2130903382, 2130903383, 2130903384, 2130903399, 2130903454,
    2130903490, 2130903499, 2130903589, 2130903664, 2130904011, 2130904060
  };
  /**
   * styleable12 holds 22 ids, last index 21; its constants start at 1 and jump from 15 to 18, so
   * entries 0, 16, 17, 20 and 21 can only be reached by a literal index.
   */
  public static final int styleable12_index1 = 1;
  public static final int styleable12_index2 = 2;
  public static final int styleable12_index3 = 3;
  public static final int styleable12_index4 = 4;
  public static final int styleable12_index5 = 5;
  public static final int styleable12_index6 = 6;
  public static final int styleable12_index7 = 7;
  public static final int styleable12_index8 = 8;
  public static final int styleable12_index9 = 9;
  public static final int styleable12_index10 = 10;
  public static final int styleable12_index11 = 11;
  public static final int styleable12_index12 = 12;
  public static final int styleable12_index13 = 13;
  public static final int styleable12_index14 = 14;
  public static final int styleable12_index15 = 15;
  public static final int styleable12_index18 = 18;
  public static final int styleable12_index19 = 19;

  /**
   * Largest set here, with 127 ids, yet it has one named position, 117; adding or removing any id
   * before that slot changes which id index 117 selects.
   */
  public static final int[] styleable13 = {
    16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
    2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
    2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
    2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
    2130903071, 2130903072, 2130903077, 2130903079, 2130903080, 2130903081, 2130903082, 2130903098,
    2130903138, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903170, 2130903171,
    2130903194, 2130903205, 2130903255, 2130903256, 2130903257, 2130903259, 2130903260, 2130903261,
    2130903262, 2130903280, 2130903282, 2130903293, 2130903319, 2130903360, 2130903361, 2130903362,
    2130903366, 2130903371, 2130903388, 2130903389, 2130903392, 2130903393, 2130903394, 2130903523,
    2130903539, 2130903667, 2130903668, 2130903669, 2130903670, 2130903673, 2130903674, 2130903675,
    2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903825, 2130903826,
    2130903827, 2130903847, 2130903849, 2130903861, 2130903863, 2130903864, 2130903865, 2130903883,
    2130903886, 2130903887, 2130903888, 2130903926, 2130903927, 2130903976, 2130904034, 2130904036,
    2130904037, 2130904038, 2130904040, 2130904041, 2130904042, 2130904043, 2130904049, 2130904050,
    2130904101, 2130904102, 2130904104, 2130904105, 2130904147, 2130904156, 2130904157, 2130904158,
    2130904159, 2130904160, 2130904161, 2130904162, 2130904163, 2130904164, 2130904165
  };
  /**
   * Index 117 is the 118th id counting from 0; with eight ids per listed row, rows one to fourteen
   * hold positions 0 to 111, so 117 is the sixth id of the fifteenth row.
   */
  public static final int styleable13_index117 = 117;

  public static final int[] styleable14 = {
    2130903083
  };
  public static final int styleable14_index0 = 0;

  public static final int[] styleable15 = {
    16843016, 2130903191, 2130903192, 2130903193
  };

  public static final int[] styleable16 = {
    16843015, 2130903162, 2130903172, 2130903173
  };
  /**
   * All four positions of styleable16, 0 to 3, are named, which matches its length.
   */
  public static final int styleable16_index0 = 0;
  public static final int styleable16_index1 = 1;
  public static final int styleable16_index2 = 2;
  public static final int styleable16_index3 = 3;

  public static final int[] styleable17 = {
    2130903095, 2130903096, 2130903122, 2130903254, 2130903380, 2130903504, 2130903925, 2130904063
  };

  public static final int[] styleable18 = {
    16842927, 16842948, 16843046, 16843047, 16843048, 2130903364, 2130903369, 2130903744, 2130903906
  };
  /**
   * Each of the nine positions has its own constant, 0 through 8, so every id in styleable18 can
   * be read by name.
   */
  public static final int styleable18_index0 = 0;
  public static final int styleable18_index1 = 1;
  public static final int styleable18_index2 = 2;
  public static final int styleable18_index3 = 3;
  public static final int styleable18_index4 = 4;
  public static final int styleable18_index5 = 5;
  public static final int styleable18_index6 = 6;
  public static final int styleable18_index7 = 7;
  public static final int styleable18_index8 = 8;

  public static final int[] styleable19 = {
    16842931, 16842996, 16842997, 16843137
  };

  public static final int[] styleable20 = {
    16843436, 16843437
  };
  public static final int styleable20_index0 = 0;
  public static final int styleable20_index1 = 1;

  public static final int[] styleable21 = {
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };
  public static final int styleable21_index0 = 0;
  public static final int styleable21_index1 = 1;
  public static final int styleable21_index2 = 2;
  public static final int styleable21_index3 = 3;
  public static final int styleable21_index4 = 4;
  public static final int styleable21_index5 = 5;

  public static final int[] styleable22 = {
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
    16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903085, 2130903303,
    2130903534, 2130903535, 2130903808, 2130903904, 2130904107
  };
  /**
   * styleable22 has 23 ids with a constant for each position 0 through 22. Its ids at positions 1,
   * 2, 4, 5 and 6 also appear in styleable21, at positions 0 to 4 there.
   */
  public static final int styleable22_index0 = 0;
  public static final int styleable22_index1 = 1;
  public static final int styleable22_index2 = 2;
  public static final int styleable22_index3 = 3;
  public static final int styleable22_index4 = 4;
  public static final int styleable22_index5 = 5;
  public static final int styleable22_index6 = 6;
  public static final int styleable22_index7 = 7;
  public static final int styleable22_index8 = 8;
  public static final int styleable22_index9 = 9;
  public static final int styleable22_index10 = 10;
  public static final int styleable22_index11 = 11;
  public static final int styleable22_index12 = 12;
  public static final int styleable22_index13 = 13;
  public static final int styleable22_index14 = 14;
  public static final int styleable22_index15 = 15;
  public static final int styleable22_index16 = 16;
  public static final int styleable22_index17 = 17;
  public static final int styleable22_index18 = 18;
  public static final int styleable22_index19 = 19;
  public static final int styleable22_index20 = 20;
  public static final int styleable22_index21 = 21;
  public static final int styleable22_index22 = 22;

  public static final int[] styleable23 = {
    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903853, 2130903959
  };
  /**
   * styleable23 names only positions 1, 5, 7 and 8 of its nine ids.
   */
  public static final int styleable23_index1 = 1;
  public static final int styleable23_index5 = 5;
  public static final int styleable23_index7 = 7;
  public static final int styleable23_index8 = 8;

  public static final int[] styleable24 = {
    16843126, 16843465, 2130903815
  };
  /**
   * Three ids, with constants for positions 0 and 2 only; position 1 is unnamed.
   */
  public static final int styleable24_index0 = 0;
  public static final int styleable24_index2 = 2;

  public static final int[] styleable25 = {
    2130903944
  };

  public static final int[] styleable26 = {
    2130903817, 2130903823
  };
  public static final int styleable26_index0 = 0;
  public static final int styleable26_index1 = 1;

  public static final int[] styleable27 = {
    16842970, 16843039, 16843296, 16843364, 2130903235, 2130903296, 2130903355, 2130903506,
    2130903536, 2130903595, 2130903858, 2130903859, 2130903881, 2130903882, 2130903964, 2130903973,
    2130904149
  };
  /**
   * Every one of the 17 positions, 0 to 16, has a constant.
   */
  public static final int styleable27_index0 = 0;
  public static final int styleable27_index1 = 1;
  public static final int styleable27_index2 = 2;
  public static final int styleable27_index3 = 3;
  public static final int styleable27_index4 = 4;
  public static final int styleable27_index5 = 5;
  public static final int styleable27_index6 = 6;
  public static final int styleable27_index7 = 7;
  public static final int styleable27_index8 = 8;
  public static final int styleable27_index9 = 9;
  public static final int styleable27_index10 = 10;
  public static final int styleable27_index11 = 11;
  public static final int styleable27_index12 = 12;
  public static final int styleable27_index13 = 13;
  public static final int styleable27_index14 = 14;
  public static final int styleable27_index15 = 15;
  public static final int styleable27_index16 = 16;

  public static final int[] styleable28 = {
    16842930, 16843126, 16843131, 16843362, 2130903848
  };

  public static final int[] styleable29 = {
    16843044, 16843045, 16843074, 2130903909, 2130903935, 2130903974, 2130903975, 2130903977,
    2130904072, 2130904073, 2130904074, 2130904112, 2130904122, 2130904123
  };

  public static final int[] styleable30 = {
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
    16843108, 16843692, 16844165, 2130903490, 2130903499, 2130904011, 2130904060
  };
  /**
   * Of its 16 ids, styleable30 names positions 0 to 2 and 10 to 15. Its last four ids also appear
   * in styleable12 in the same order, but at positions 16, 17, 20 and 21 there.
   */
  public static final int styleable30_index0 = 0;
  public static final int styleable30_index1 = 1;
  public static final int styleable30_index2 = 2;
  public static final int styleable30_index10 = 10;
  public static final int styleable30_index11 = 11;
  public static final int styleable30_index12 = 12;
  public static final int styleable30_index13 = 13;
  public static final int styleable30_index14 = 14;
  public static final int styleable30_index15 = 15;

  public static final int[] styleable31 = {
    16842927, 16843072, 2130903163, 2130903243, 2130903244, 2130903304, 2130903305, 2130903306,
    2130903307, 2130903308, 2130903309, 2130903683, 2130903685, 2130903737, 2130903745, 2130903798,
    2130903799, 2130903848, 2130903965, 2130903967, 2130903968, 2130904084, 2130904088, 2130904089,
    2130904090, 2130904091, 2130904092, 2130904093, 2130904095, 2130904096
  };
  /**
   * styleable31 has 30 ids; constants cover 0 and 2 through 29, leaving position 1 unnamed, and 29
   * is its last valid index.
   */
  public static final int styleable31_index0 = 0;
  public static final int styleable31_index2 = 2;
  public static final int styleable31_index3 = 3;
  public static final int styleable31_index4 = 4;
  public static final int styleable31_index5 = 5;
  public static final int styleable31_index6 = 6;
  public static final int styleable31_index7 = 7;
  public static final int styleable31_index8 = 8;
  public static final int styleable31_index9 = 9;
  public static final int styleable31_index10 = 10;
  public static final int styleable31_index11 = 11;
  public static final int styleable31_index12 = 12;
  public static final int styleable31_index13 = 13;
  public static final int styleable31_index14 = 14;
  public static final int styleable31_index15 = 15;
  public static final int styleable31_index16 = 16;
  public static final int styleable31_index17 = 17;
  public static final int styleable31_index18 = 18;
  public static final int styleable31_index19 = 19;
  public static final int styleable31_index20 = 20;
  public static final int styleable31_index21 = 21;
  public static final int styleable31_index22 = 22;
  public static final int styleable31_index23 = 23;
  public static final int styleable31_index24 = 24;
  public static final int styleable31_index25 = 25;
  public static final int styleable31_index26 = 26;
  public static final int styleable31_index27 = 27;
  public static final int styleable31_index28 = 28;
  public static final int styleable31_index29 = 29;

  public static final int[] styleable32 = {
    16842752, 16842970, 2130903819, 2130903822, 2130904062
  };

  public static final int[] styleable33 = {
    16842964, 2130903114, 2130903115
  };
  /**
   * styleable33 and styleable34 each have three ids, with all three positions named.
   */
  public static final int styleable33_index0 = 0;
  public static final int styleable33_index1 = 1;
  public static final int styleable33_index2 = 2;

  public static final int[] styleable34 = {
    16842960, 16842994, 16842995
  };
  public static final int styleable34_index0 = 0;
  public static final int styleable34_index1 = 1;
  public static final int styleable34_index2 = 2;
}
