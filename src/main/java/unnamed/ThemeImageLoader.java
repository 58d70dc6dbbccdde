/*
 * Loads themed PNG images from numbered archive resources and recolors them by editing the PNG
 * palette before decoding. Each load method first calls openSection, which reads a little-endian
 * offset table. It then sets per-theme overrides through setGrayscale and addColorOverride and
 * reads section 0 with readSection. applyColorMap rewrites matching PLTE entries and the chunk
 * CRC, after which the method creates an Image and clears state with reset and close. The stream,
 * offset table, position, override lists and CRC table are shared instance fields, so each load
 * must run start to finish before another begins. The color tables pair by index: a source array
 * lists 0xRRGGBB palette colors to find, and each theme array gives their replacements.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public class ThemeImageLoader{

        /**
         * The title, menu, card, icon and button fields are each set by the load method of the
         * same kind, and each call replaces the previous image.
         */
        public Image titleImage = null;
        public Image menuImage = null;
        public Image cardImage = null;
        public Image iconImage = null;
        public Image overlayImage = null;
        public Image buttonImage = null;
        public Image backgroundImage = null;

	public int[] colorPalette1 = new int[]{278715, 878847, 73105, 7125247};
	public int[] colorPalette2 = new int[]{14064640, 16765440, 10974722, 16776960};

	public int[] colorPalette3 = new int[]{354579, 1674754, 80143, 7721568};
	public int[] colorPalette4 = new int[]{10160222, 13438581, 5900832, 16601538};
	
	public int[] colorPalette5 = new int[]{359226, 1159293, 609830, 4512416};
	public int[] colorPalette6 = new int[]{1911351, 3163738, 791063, 6451843};
	public int[] colorPalette7 = new int[]{4853158, 6239212, 3608175, 9600508};
	public int[] colorPalette8 = new int[]{1648232, 3554727, 592445, 6000361};
	
	/**
	 * Values are packed as 0xRRGGBB, the same form applyColorMap builds from a palette entry, so a
	 * color matches only when all three channels are equal. Each titleColorsTheme array is read at
	 * every index of this 32-entry array, so it must be at least as long.
	 */
	public int[] titleSourceColors = new int[]{16777215, 7188, 76053, 1065268, 19768, 133894, 155966, 9325583, 11097117, 15833416, 7549954, 5721162, 34389, 16633228, 8750491, 10922671, 5921388, 11233835, 13268771, 150101, 15789806, 6641493, 1595708, 10882572, 5401, 3044143, 13027079, 1085536, 5607439, 3565954, 15132420, 3790592};
	public int[] titleColorsTheme0 = new int[]{16777215, 11496192, 14451456, 16761088, 16768801, 7817984, 16772966, 9325583, 11097117, 15833416, 7549954, 5721162, 16777171, 16633228, 8750491, 7509628, 5921388, 2311466, 13268771, 150101, 15789806, 6641493, 4616531, 10882572, 5401, 7509628, 16772966, 7817984, 16768801, 16761088, 14451456, 4616531};
	public int[] titleColorsTheme2 = new int[]{16777215, 9739435, 11056837, 12899049, 14609145, 8225162, 16316664, 9325583, 11097117, 15833416, 7549954, 5721162, 16777215, 16633228, 8750491, 10922671, 5921388, 11233835, 13268771, 150101, 15789806, 6641493, 1595708, 10882572, 5401, 14610937, 15922162, 1085536, 5607439, 3565954, 15132420, 16776958};
	public int[] titleColorsTheme1 = new int[]{16777215, 789794, 1053489, 591927, 1777232, 395285, 2632814, 9325583, 11097117, 15833416, 7549954, 5721162, 3688378, 16633228, 8750491, 10922671, 5921388, 11233835, 13268771, 854579, 15789806, 6641493, 1973067, 10882572, 460068, 9409429, 2296354, 3551627, 6512033, 2630759, 7959474, 3213871};
	public int[] titleColorsTheme3 = new int[]{16777215, 9739435, 11056837, 12899049, 14609145, 8225162, 16316664, 9325583, 11097117, 15833416, 7549954, 5721162, 16777215, 16633228, 8750491, 10922671, 5921388, 11233835, 13268771, 1972817, 15789806, 6641493, 4275323, 10882572, 5401, 14610937, 15922162, 6512033, 4735874, 5920147, 12039382, 16776958};
	
	/**
	 * Entry x of the chosen menuColorsTheme array replaces the palette color equal to
	 * menuSourceColors[x]. Pairs holding the same value, such as 16777215 (white) at index 0,
	 * leave that color as it is.
	 */
	public int[] menuSourceColors = new int[]{16777215, 76053, 19768, 155966, 1065268, 133894, 34389, 4076328, 2168847, 7549954, 11097117, 5721162, 13268771, 3044143, 6641493, 13027079, 5921388, 8750491, 16633228, 3790592, 7817984, 10922671, 15789806, 16638638};
	public int[] menuColorsTheme0 = new int[]{16777215, 11496192, 16760576, 16772966, 14451456, 7817984, 16777173, 4076328, 2168847, 7549954, 11097117, 5721162, 13268771, 7509628, 6641493, 13027079, 5921388, 8750491, 16633228, 4616531, 7817984, 10922671, 15789806, 16638638};
	public int[] menuColorsTheme2 = new int[]{16777215, 12174032, 12899049, 14609145, 9739435, 8751763, 16316664, 4076328, 2168847, 7549954, 11097117, 5721162, 13268771, 14610937, 6641493, 16776958, 5921388, 8750491, 16633228, 15922162, 7817984, 10922671, 15789806, 16638638};
	public int[] menuColorsTheme1 = new int[]{16777215, 1053489, 1777232, 2632814, 591415, 789794, 3688378, 4076328, 2168847, 7549954, 11097117, 5721162, 13268771, 9409429, 6641493, 2296354, 5921388, 8750491, 16633228, 3213871, 7817984, 10922671, 15789806, 16638638};
	public int[] menuColorsTheme3 = new int[]{16777215, 12174032, 12899049, 14609145, 9739435, 8751763, 16316664, 4076328, 2168847, 7549954, 11097117, 5721162, 13268771, 14610937, 6641493, 16776958, 5921388, 8750491, 16633228, 15922162, 7817984, 10922671, 15789806, 16638638};
	
	/**
	 * Source colors for the card image; cardColorsTheme0 to 3 hold the replacement for the same
	 * index, so all five arrays must keep the same length and order.
	 */
	public int[] cardSourceColors = new int[]{16777215, 19768, 155966, 4279330, 76053, 11291136, 34389, 14840843, 2496784, 16760937, 13421772};
	public int[] cardColorsTheme0 = new int[]{16777215, 14064640, 16763904, 4279330, 10974722, 11291136, 16776960, 14840843, 2496784, 16760937, 13421772};
	public int[] cardColorsTheme2 = new int[]{16777215, 11056837, 12899049, 4279330, 9739435, 11291136, 16316664, 14840843, 2496784, 16760937, 13421772};
	public int[] cardColorsTheme1 = new int[]{16777215, 1777232, 2632814, 4279330, 1053489, 11291136, 3688378, 14840843, 2496784, 16760937, 13421772};
	public int[] cardColorsTheme3 = new int[]{16777215, 11056837, 12899049, 4279330, 9739435, 11291136, 16316664, 14840843, 2496784, 16760937, 13421772};

	/**
	 * iconSourceColors holds 30 entries, so loadIconImage adds 30 overrides and sizes the override
	 * arrays to 30.
	 */
	public int[] iconSourceColors = new int[]{16777215, 7188, 76053, 133894, 1065268, 19768, 5721162, 3044143, 5921388, 13027079, 6641493, 8750491, 10922671, 150101, 155966, 15789806, 1595708, 4616531, 3790592, 5401, 8867597, 5607439, 1085536, 13268773, 34389, 3565954, 13491176, 15132420, 16757599, 16580095};
	public int[] iconColorsTheme0 = new int[]{16777215, 11496192, 14451456, 7817984, 16760576, 16772966, 5721162, 7509628, 5921388, 13027079, 6641493, 8750491, 10922671, 150101, 4616531, 15789806, 1595708, 4616531, 3790592, 5401, 8867597, 5607439, 1085536, 13268773, 16777173, 3565954, 13491176, 15132420, 16757599, 16580095};
	public int[] iconColorsTheme2 = new int[]{16777215, 9739435, 11056837, 8225162, 12899049, 14609145, 5721162, 15922162, 5921388, 16776958, 6641493, 8750491, 10922671, 150101, 16316664, 15789806, 1595708, 15859710, 14610937, 5401, 8867597, 5607439, 1085536, 13268773, 16777215, 3565954, 13491176, 15132420, 16757599, 16580095};
	public int[] iconColorsTheme1 = new int[]{16777215, 789794, 1053489, 395285, 591927, 1777232, 5721162, 9409429, 5921388, 2296354, 6641493, 8750491, 10922671, 854579, 2632814, 15789806, 1973067, 4922697, 3213871, 460068, 8867597, 6512033, 3551627, 13268773, 3688378, 2630759, 13491176, 7959474, 16757599, 16580095};
	public int[] iconColorsTheme3 = new int[]{16777215, 9739435, 11056837, 8225162, 12899049, 14609145, 5721162, 15922162, 5921388, 16776958, 6641493, 8750491, 10922671, 1972817, 16316664, 15789806, 4275323, 15859710, 14610937, 5401, 8867597, 4735874, 6512033, 13268773, 16777215, 5920147, 13491176, 12039382, 16757599, 16580095};
	
	public int[] colorPalette29 = new int[]{16777215, 15115278, 9460480, 12087040, 10517064, 16367412, 6242561, 16633199, 7509628, 9391121, 10704149, 11233835, 4210785, 11097631, 2311466, 7550212, 10922672, 8684698, 5921389, 2245930, 13268773, 16764299, 8867597, 16574147, 14060103, 4616531, 1389339, 4681810, 15898969, 2500143, 15855085, 9671475, 6457708, 7378556, 16641937, 16106646};
	public int[] colorPalette30 = new int[]{16777215, 1263517, 141423, 669576, 10517064, 3043031, 5707, 6398969, 13758459, 9391121, 10704149, 11233835, 4210785, 11097631, 13517568, 7550212, 10922672, 8684698, 5921389, 2170704, 13268773, 16764299, 8867597, 10080511, 14060103, 16743228, 529210, 2770053, 15898953, 2500143, 15855085, 7503183, 3897522, 2906045, 16574891, 16106646};
	public int[] colorPalette31 = new int[]{16777215, 815397, 13056, 19976, 10517064, 3317324, 1381653, 7717512, 13421568, 9391121, 10704149, 11233835, 4210785, 11097631, 2244904, 7550212, 10922672, 8684698, 5921389, 2245930, 13268773, 16764299, 8867595, 12706506, 14060103, 4350774, 1389339, 4681810, 15898953, 2500143, 15855085, 9671475, 6457708, 7378556, 16641937, 16106646};
	public int[] colorPalette32 = new int[]{16777215, 9708336, 5641762, 7411222, 10517064, 12402528, 3416124, 13393280, 16763904, 9391121, 10704149, 11233835, 5386336, 11097631, 6242341, 2427918, 11770799, 9728921, 7096428, 4785940, 7820870, 16764299, 3413525, 14846894, 14060103, 3394560, 2820109, 8656951, 10648160, 3480110, 16050669, 12793511, 8140987, 594619, 15115490, 10722959};
	public int[] colorPalette33 = new int[]{16777215, 45433, 23337, 33860, 10517064, 640139, 997912, 2808465, 16776203, 9391121, 10704149, 11233835, 2907731, 12217394, 1983015, 7550212, 9226940, 420774, 3110246, 2245930, 15702350, 16764299, 10310167, 6812100, 14060103, 2386715, 1389339, 4681810, 16497018, 1784371, 15398387, 9671475, 6457708, 7378556, 16641937, 16703651};
	public int[] colorPalette34 = new int[]{16777215, 4080831, 1974894, 3093656, 10517064, 5857790, 922948, 8159994, 16776960, 9391121, 10704149, 11233835, 4210785, 16757504, 6242341, 2427918, 10922672, 8684698, 5921389, 3222348, 7820870, 16764299, 3413525, 11117821, 14060103, 16766976, 2104893, 5786990, 10648160, 2500143, 15855085, 8092320, 7559272, 7104926, 13023426, 10722959};
	public int[] colorPalette35 = new int[]{16777215, 1976434, 1185864, 1581149, 10517064, 3554727, 591927, 5599198, 13421772, 9391121, 10704149, 11233835, 3355472, 12217394, 15663104, 7550212, 9146260, 7237249, 4868698, 1972817, 15702350, 16764299, 10310167, 9544953, 14060103, 16729605, 1249344, 4275323, 1031063, 1908005, 13420744, 5920147, 4735874, 6907039, 16703651, 12039382};
	public int[] colorPalette36 = new int[]{16777215, 2637137, 1185823, 1713455, 10517064, 4674915, 856083, 6122360, 15330543, 9391121, 10704149, 11233835, 4870233, 11451066, 13796411, 8280878, 11120046, 9146261, 6317161, 2171169, 16757836, 16764299, 11564336, 9148579, 14060103, 13818079, 1250067, 5131854, 16767101, 2763822, 15789807, 7171437, 5723991, 8684676, 16777173, 14211288};

	/**
	 * Source colors for the button image; buttonColorsTheme0 to 3 are the per-theme replacements,
	 * matched by index.
	 */
	public int[] buttonSourceColors = new int[]{16777215, 155966, 1065268, 76053, 4279330, 150101, 11291136, 5607439, 34389, 14840843};
	public int[] buttonColorsTheme0 = new int[]{16777215, 16763904, 14064640, 10974722, 4279330, 150101, 11291136, 5607439, 16776960, 14840843};
	public int[] buttonColorsTheme2 = new int[]{16777215, 14609145, 11056837, 9739435, 4279330, 150101, 11291136, 6512033, 16316664, 14840843};
	public int[] buttonColorsTheme1 = new int[]{16777215, 2632814, 591927, 1053489, 4279330, 854579, 11291136, 6512033, 3688378, 14840843};
	public int[] buttonColorsTheme3 = new int[]{16777215, 14609145, 11056837, 9739435, 4279330, 1972817, 11291136, 6512033, 16316664, 14840843};

	/**
	 * Stream over the resource chosen by openSection; readSection may close and reopen it to move
	 * backwards.
	 */
	public DataInputStream archiveStream;
	/**
	 * Absolute byte offsets from the start of the resource. Section i spans sectionOffsets[i] up
	 * to sectionOffsets[i + 1], so n + 1 entries bound n sections.
	 */
	public int[] sectionOffsets = null;
	/**
	 * Offset the stream currently sits at. readSection compares it with a section's start to
	 * choose between skipping ahead and reopening.
	 */
	public int sectionPos = 0;
	/**
	 * Kept so readSection can reopen the same resource.
	 */
	public int resourceId;
	public StreamReader reader = new StreamReader();
	/**
	 * When true, applyColorMap turns every palette entry that no override matched into gray.
	 */
	public boolean grayscale;
	/**
	 * Parallel with overrideValues: overrideKeys[k] is a color to find and overrideValues[k] its
	 * replacement. Only the first overrideCount slots are in use.
	 */
	public int[] overrideKeys;
	public int[] overrideValues;
	public int overrideCount;
	/**
	 * Built by setGrayscale and needed by computeCrc; reset clears it.
	 */
	public int[] crcTable;

	
	/**
	 * Theme n maps buttonSourceColors to buttonColorsThemen. Any other theme leaves no
	 * overrides, so the PNG is decoded unchanged.
	 */
	public void loadButtonImage(int resourceId, int theme){
		// Only section 0 is read; its length is the gap between the first two offsets.
		int index=0;
		// Must come first, because the buffer size below is taken from the offset table this
		// loads.
		openSection(resourceId);
		switch(theme){
			case 0:
				// setGrayscale calls reset, which clears old overrides and then builds the CRC
				// table, so it has to precede the overrides.
				setGrayscale(false);
				for (int x=0;x<buttonSourceColors.length; x++){
					// Passing the source length as capacity sizes both arrays on the first call.
					// The loop then fills exactly that many slots, 10 for buttons.
					addColorOverride(buttonSourceColors.length, buttonSourceColors[x], buttonColorsTheme0[x]);
				}
				break;
			case 1:
				setGrayscale(false);
				for (int x=0;x<buttonSourceColors.length; x++){
					addColorOverride(buttonSourceColors.length, buttonSourceColors[x], buttonColorsTheme1[x]);
				}
				break;
			case 2:
				setGrayscale(false);
				for (int x=0;x<buttonSourceColors.length; x++){
					addColorOverride(buttonSourceColors.length, buttonSourceColors[x], buttonColorsTheme2[x]);
				}
				break;
			case 3:
				setGrayscale(false);
				for (int x=0;x<buttonSourceColors.length; x++){
					addColorOverride(buttonSourceColors.length, buttonSourceColors[x], buttonColorsTheme3[x]);
				}
				break;
			
		}

		// For example, offsets 12 and 2060 give a 2048-byte buffer.
		byte[] data = new byte[this.sectionOffsets[(index + 1)] - this.sectionOffsets[index]];
		readSection(index, data);
		// For a theme outside 0 to 3 no override exists and grayscale stays false after reset, so
		// the bytes are decoded as stored. That also avoids computeCrc, whose table only
		// setGrayscale builds.
		if ((this.overrideCount > 0) || (this.grayscale)) {
			applyColorMap(data);
		}
		// Decodes the whole buffer, which now carries the edited palette and its recomputed CRC.
		buttonImage = Image.createImage(data, 0, data.length);
		try {Thread.sleep(10L);}catch(Exception e) {}
		data = null;
		// reset empties the overrides and CRC table so the next load starts clean. close then
		// drops the offset table and stream, so any later load needs openSection again.
		reset();
		close();
	}

	/**
	 * Theme n maps iconSourceColors to iconColorsThemen.
	 */
	public void loadIconImage(int resourceId, int theme){
		int index=0;
		// Opening before the switch matters here too; the offsets decide the buffer size.
		openSection(resourceId);
		switch(theme){
			case 0:
				// Clears state before the 30 icon overrides go in.
				setGrayscale(false);
				for (int x=0;x<iconSourceColors.length; x++){
					addColorOverride(iconSourceColors.length, iconSourceColors[x], iconColorsTheme0[x]);
				}
				break;
			case 1:
				setGrayscale(false);
				for (int x=0;x<iconSourceColors.length; x++){
					addColorOverride(iconSourceColors.length, iconSourceColors[x], iconColorsTheme1[x]);
				}
				break;
			case 2:
				setGrayscale(false);
				for (int x=0;x<iconSourceColors.length; x++){
					addColorOverride(iconSourceColors.length, iconSourceColors[x], iconColorsTheme2[x]);
				}
				break;
			case 3:
				setGrayscale(false);
				for (int x=0;x<iconSourceColors.length; x++){
					addColorOverride(iconSourceColors.length, iconSourceColors[x], iconColorsTheme3[x]);
				}
				break;
			
		}

		byte[] data = new byte[this.sectionOffsets[(index + 1)] - this.sectionOffsets[index]];
		// Fills the buffer from section 0, skipping any bytes between the header and that section.
		readSection(index, data);
		// Palette editing happens on the raw bytes before decoding, so the decoded image already
		// has theme colors.
		if ((this.overrideCount > 0) || (this.grayscale)) {
			applyColorMap(data);
		}
		iconImage = Image.createImage(data, 0, data.length);
		try {Thread.sleep(10L);}catch(Exception e) {}
		data = null;
		// Clears overrides before closing, as in the other loaders.
		reset();
		close();
	}

	/**
	 * Theme n maps cardSourceColors to cardColorsThemen.
	 */
	public void loadCardImage(int resourceId, int theme){
		int index=0;
		// Loads the offset table used to size the card buffer.
		openSection(resourceId);
		switch(theme){
			case 0:
				setGrayscale(false);
				for (int x=0;x<cardSourceColors.length; x++){
					// Eleven card pairs are added; the array capacity comes from this first call.
					addColorOverride(cardSourceColors.length, cardSourceColors[x], cardColorsTheme0[x]);
				}
				break;
			case 1:
				setGrayscale(false);
				for (int x=0;x<cardSourceColors.length; x++){
					addColorOverride(cardSourceColors.length, cardSourceColors[x], cardColorsTheme1[x]);
				}
				break;
			case 2:
				setGrayscale(false);
				for (int x=0;x<cardSourceColors.length; x++){
					addColorOverride(cardSourceColors.length, cardSourceColors[x], cardColorsTheme2[x]);
				}
				break;
			case 3:
				setGrayscale(false);
				for (int x=0;x<cardSourceColors.length; x++){
					addColorOverride(cardSourceColors.length, cardSourceColors[x], cardColorsTheme3[x]);
				}
				break;
			
		}

		byte[] data = new byte[this.sectionOffsets[(index + 1)] - this.sectionOffsets[index]];
		readSection(index, data);
		// Same condition as the other loaders: nothing to rewrite without overrides or grayscale.
		if ((this.overrideCount > 0) || (this.grayscale)) {
			applyColorMap(data);
		}
		cardImage = Image.createImage(data, 0, data.length);
		try {Thread.sleep(10L);}catch(Exception e) {}
		data = null;
		reset();
		close();
	}

	/**
	 * Theme n maps titleSourceColors to titleColorsThemen.
	 */
	public void loadTitleImage(int resourceId, int theme){
		int index=0;
		// Opens the title resource and its offset table before overrides are set.
		openSection(resourceId);
		switch(theme){
			case 0:
				System.out.println("1111111111111111");
				setGrayscale(false);
				for (int x=0;x<titleSourceColors.length; x++){
					// Thirty-two title pairs, one per entry of titleSourceColors.
					addColorOverride(titleSourceColors.length, titleSourceColors[x], titleColorsTheme0[x]);
				}
				break;
			case 1:
				System.out.println("22222222222222222222");
				setGrayscale(false);
				for (int x=0;x<titleSourceColors.length; x++){
					addColorOverride(titleSourceColors.length, titleSourceColors[x], titleColorsTheme1[x]);
				}
				break;
			case 2:
				setGrayscale(false);
				for (int x=0;x<titleSourceColors.length; x++){
					addColorOverride(titleSourceColors.length, titleSourceColors[x], titleColorsTheme2[x]);
				}
				break;
			case 3:
				setGrayscale(false);
				for (int x=0;x<titleSourceColors.length; x++){
					addColorOverride(titleSourceColors.length, titleSourceColors[x], titleColorsTheme3[x]);
				}
				break;
			
		}

		// Same section-0 buffer sizing as the other loaders.
		byte[] data = new byte[this.sectionOffsets[(index + 1)] - this.sectionOffsets[index]];
		readSection(index, data);
		if ((this.overrideCount > 0) || (this.grayscale)) {
			applyColorMap(data);
		}
		titleImage = Image.createImage(data, 0, data.length);
		try {Thread.sleep(10L);}catch(Exception e) {}
		data = null;
		// Resets before closing so no title overrides carry into the next load.
		reset();
		close();
	}

	/**
	 * Theme n maps menuSourceColors to menuColorsThemen.
	 */
	public void loadMenuImage(int resourceId, int theme){
		int index=0;
		// Opens the menu resource; the offset table must exist before the buffer is sized.
		openSection(resourceId);
		switch(theme){
			case 0:
				setGrayscale(false);
				for (int x=0;x<menuSourceColors.length; x++){
					// Twenty-four menu pairs are added in source order, which is also the order
					// applyColorMap tries them.
					addColorOverride(menuSourceColors.length, menuSourceColors[x], menuColorsTheme0[x]);
				}
				break;
			case 1:
				setGrayscale(false);
				for (int x=0;x<menuSourceColors.length; x++){
					addColorOverride(menuSourceColors.length, menuSourceColors[x], menuColorsTheme1[x]);
				}
				break;
			case 2:
				setGrayscale(false);
				for (int x=0;x<menuSourceColors.length; x++){
					addColorOverride(menuSourceColors.length, menuSourceColors[x], menuColorsTheme2[x]);
				}
				break;
			case 3:
				setGrayscale(false);
				for (int x=0;x<menuSourceColors.length; x++){
					addColorOverride(menuSourceColors.length, menuSourceColors[x], menuColorsTheme3[x]);
				}
				break;
			
		}

		byte[] data = new byte[this.sectionOffsets[(index + 1)] - this.sectionOffsets[index]];
		readSection(index, data);
		if ((this.overrideCount > 0) || (this.grayscale)) {
			applyColorMap(data);
		}
		menuImage = Image.createImage(data, 0, data.length);
		try {Thread.sleep(10L);}catch(Exception e) {}
		data = null;
		reset();
		// close leaves sectionOffsets null, so this loader cannot be followed by readSection
		// without reopening.
		close();

	}


	// Opens the resource and reads its table of section offsets.
	public void openSection(int resourceId) {
		// Stored before opening so readSection can reopen the same resource later.
		this.resourceId = resourceId;
		try {
			this.archiveStream = ResourceLoader.openArchive(this.resourceId);
			// A stored value n yields n + 1 offsets, enough to bound n sections. A stored 2 reads
			// three offsets, making a 16-byte header.
			int count = readInt() + 1;
			this.sectionOffsets = new int[count];
			for (int i = 0; i < count; ++i) {
				this.sectionOffsets[i] = readInt();
			}
		}
		catch (Exception e) {}
		// The stream is treated as sitting at offsets[0] once the header is read. readSection's
		// skip arithmetic therefore holds only when offsets[0] equals the header size, 4 + 4 ×
		// offset count bytes.
		this.sectionPos = this.sectionOffsets[0];
	}

	public void readSection(int index, byte[] buffer) {
		try {
			// Target at or ahead of the current position: skip the gap, or nothing if already
			// there.
			if (this.sectionPos <= this.sectionOffsets[index]) {
				if (this.sectionPos < this.sectionOffsets[index]) {
					skipBytes(this.sectionOffsets[index] - this.sectionPos);
				}
			} else {
				// Target behind: the stream cannot seek back, so the resource is reopened and the
				// absolute offset skipped from byte 0.
				this.archiveStream.close();
				this.archiveStream = ResourceLoader.openArchive(this.resourceId);
				skipBytes(this.sectionOffsets[index]);
			}
			// Reads until the buffer is full, as a single read call may return fewer bytes.
			this.archiveStream.readFully(buffer);
			// After a full read the stream sits at the next section's start, so reading
			// consecutive sections needs no skip.
			this.sectionPos = this.sectionOffsets[(index + 1)];
		}
		catch (Exception e) {}
	}

	/**
	 * Skips by reading into a 1000-byte scratch buffer.
	 */
	public void skipBytes(int count) {
		byte[] data = new byte[1000];
		try {
			while (count > 0) {
				// At most 1000 bytes per pass; 2500 bytes go as 1000, 1000 and 500.
				int chunk = count > 1000 ? 1000 : count;
				// readFully throws at end of stream, and the catch below then ends the skip early.
				this.archiveStream.readFully(data, 0, chunk);
				count -= chunk;
			}
		}
		catch (Exception e) {}
		data = null;
	}

	public void setGrayscale(boolean grayscale) {
		// Resets first, so any overrides added before this call are lost.
		reset();
		this.grayscale = grayscale;
		// The table is rebuilt on every call, and applyColorMap's CRC step depends on it.
		buildCrcTable();
	}

	public void addColorOverride(int capacity, int fromColor, int toColor) {
		// Arrays are sized only by the first call after reset and later capacity arguments are
		// ignored, so that first call must give the total override count.
		if (this.overrideKeys == null) {
			this.overrideKeys = new int[capacity];
			this.overrideValues = new int[capacity];
		}
		this.overrideKeys[this.overrideCount] = fromColor;
		// Post-increment writes the pair into the same slot, then advances the count.
		this.overrideValues[(this.overrideCount++)] = toColor;
	}

	public void reset() {
		this.overrideKeys = null;
		this.overrideValues = null;
		this.overrideCount = 0;
		this.crcTable = null;
		this.grayscale = false;
	}

	// Rewrites the PNG palette (PLTE chunk) entries and recomputes the chunk CRC.
	public void applyColorMap(byte[] png) {
		// findChunk returns the index of the ASCII type tag. The 4-byte big-endian chunk length
		// therefore sits just before it, and the palette data just after.
		int chunkPos = findChunk(png, "PLTE");
		// Each palette entry takes three bytes, so a length of 48 gives 16 colors.
		int colorCount = readIntAt(png, chunkPos - 4) / 3;
		int pos = chunkPos + 4;
		for (int n = 0; n < colorCount; ++n) {
			boolean replaced = false;
			// Reads four bytes and shifts out the last, leaving 0xRRGGBB; bytes 0x12 0x34 0x56
			// give 0x123456. The dropped byte belongs to the next entry, or for the last entry to
			// the CRC.
			int rgb = readIntAt(png, pos) >>> 8;
			// Overrides are tried in insertion order and the first equal key wins. Each entry is
			// compared with its original color only, so pairs A to B and B to C do not turn A into
			// C.
			for (int k = 0; k < this.overrideCount; ++k) {
				if (rgb != this.overrideKeys[k]) {
					continue;
				}
				png[pos] = ((byte) (this.overrideValues[k] >>> 16 & 0xFF));
				png[(pos + 1)] = ((byte) (this.overrideValues[k] >>> 8 & 0xFF));
				png[(pos + 2)] = ((byte) (this.overrideValues[k] & 0xFF));
				replaced = true;
				break;
			}
			if ((!replaced) && (this.grayscale)) {
				// Plain channel average: 30, 60 and 90 give 60, and integer division drops any
				// remainder.
				int gray = ((rgb >>> 16 & 0xFF) + (rgb >>> 8 & 0xFF) + (rgb & 0xFF)) / 3;
				png[pos] = ((byte) gray);
				png[(pos + 1)] = ((byte) gray);
				png[(pos + 2)] = ((byte) gray);
			}
			pos += 3;
		}
		// PNG's CRC covers the type tag plus data, colorCount * 3 + 4 bytes from chunkPos, and is
		// stored right after the data. A 16-color palette hashes 52 bytes and writes the CRC at
		// chunkPos + 52.
		putIntAt(png, chunkPos + colorCount * 3 + 4, computeCrc(png, chunkPos, colorCount * 3 + 4));
	}

	/**
	 * Big-endian, the byte order PNG uses for chunk lengths and CRCs.
	 */
	public void putIntAt(byte[] buf, int offset, int value) {
		buf[(offset + 3)] = ((byte)(value & 0xFF));
		buf[(offset + 2)] = ((byte)(value >> 8 & 0xFF));
		buf[(offset + 1)] = ((byte)(value >> 16 & 0xFF));
		buf[(offset + 0)] = ((byte)(value >> 24 & 0xFF));
	}

	/**
	 * Each byte is masked so a negative byte does not sign-extend into the higher bits.
	 */
	public static int readIntAt(byte[] buf, int offset) {
		return ((buf[offset] & 0xFF) << 24) + ((buf[(offset + 1)] & 0xFF) << 16) + ((buf[(offset + 2)] & 0xFF) << 8) + ((buf[(offset + 3)] & 0xFF) << 0);
	}

	public int findChunk(byte[] data, String tag) {
		// Returns the first position where the tag's bytes appear, or -1.
		return findBytes(data, tag.getBytes());
	}

	public int findBytes(byte[] data, byte[] pattern) {
		outer:
		for (int start = 0; start < data.length; ++start) {
			int k = 0;
			do {
				// On a mismatch the search moves to the next start position and compares from the
				// pattern's first byte again.
				if (data[(start + k)] != pattern[k]) {
					continue outer;
				}
			} while(++k!=pattern.length);
			return start;
		}
		// No start position matched the whole pattern.
		return -1;
	}

	// CRC-32 lookup table as used by PNG chunks.
	public void buildCrcTable() {
		// Each entry is the CRC of one byte value under the reflected polynomial 0xEDB88320,
		// computed bit by bit; entry 0 stays 0.
		this.crcTable = new int[256];
		for (int i = 0; i < 256; ++i) {
			int c = i;
			for (int bit = 0; bit < 8; ++bit) {
				if ((c & 0x1) == 1) {
					c = 0xEDB88320 ^ c >>> 1;
				} else {
					c >>>= 1;
				}
			}
			this.crcTable[i] = c;
		}
	}

	public int updateCrc(int crc, byte[] buf, int offset, int length) {
		int c = crc;
		for (int n = 0; n < length; ++n) {
			// Masking after the XOR keeps the index in 0 to 255 even for negative bytes. Each step
			// consumes one byte and shifts the running CRC right by 8.
			c = this.crcTable[((c ^ buf[(n + offset)]) & 0xFF)] ^ c >>> 8;
		}
		return c;
	}

	public int computeCrc(byte[] buf, int offset, int length) {
		// Starts from all ones and inverts the result, as PNG's CRC-32 requires.
		return updateCrc(-1, buf, offset, length) ^ 0xFFFFFFFF;
	}

	// Reads a little-endian int from the archive stream.
	public int readInt() throws Exception {
		byte[] bytes = new byte[4];
		this.archiveStream.read(bytes);
		// Little-endian, unlike the big-endian PNG fields: bytes 0x10 0x00 0x00 0x00 give 16.
		int result = (bytes[0] & 0xFF) + ((bytes[1] & 0xFF) << 8) + ((bytes[2] & 0xFF) << 16) + ((bytes[3] & 0xFF) << 24);
		bytes = null;
		return result;
	}

	public void close() {
		// With the offsets cleared, readSection cannot run again until openSection reloads them.
		this.sectionOffsets = null;
		try {
			this.archiveStream.close();
		}
		catch (Exception e) {}
	}
}
