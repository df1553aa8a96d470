/*
 * Computes pixel positions for the settings screen: a centred content column that splits into a
 * label area and a fixed-width selector, a scrolling list of rows, and two side-by-side action
 * buttons in the footer. The helper methods turn a row index and scroll offset into y positions.
 */
package com.dalbevio;

/**
 * Screen geometry for the configuration screen, derived from the screen size.
 */
public record ConfigScreenLayout(int contentLeft, int contentWidth, int labelWidth, int selectorWidth,
                                                                 int globalRowY, int listTop, int listHeight, int footerY,
                                                                 int actionLeft, int actionWidth) {
        public static final int ROW_HEIGHT = 24;
        public static final int BUTTON_HEIGHT = 20;
        public static final int COLUMN_GAP = 12;

        /**
         * Example at 854 by 480: contentWidth min(620, 822) is 620, contentLeft 117, selectorWidth
         * clamps 161 to 112, labelWidth 496. footerY is 450 and listHeight 326. The action area is
         * 204 wide, so actionWidth is 100 and actionLeft 325. Screens narrower than 192 keep a
         * 160-wide column, so contentLeft goes negative.
         */
        public static ConfigScreenLayout calculate(int screenWidth, int screenHeight) {
                int contentWidth = Math.max(160, Math.min(620, screenWidth - 32));
                int contentLeft = (screenWidth - contentWidth) / 2;
                int selectorWidth = Math.max(96, Math.min(112, contentWidth * 26 / 100));
                int labelWidth = contentWidth - selectorWidth - COLUMN_GAP;

                int globalRowY = 70;
                int listTop = 116;
                int footerY = screenHeight - 30;
                // Keeps room for at least one row even when the screen is too short for the list.
                int listHeight = Math.max(ROW_HEIGHT, footerY - 8 - listTop);

                int actionAreaWidth = Math.max(160, Math.min(204, screenWidth - 24));
                int actionWidth = (actionAreaWidth - 4) / 2;
                int actionLeft = (screenWidth - actionAreaWidth) / 2;

                return new ConfigScreenLayout(
                                contentLeft,
                                contentWidth,
                                labelWidth,
                                selectorWidth,
                                globalRowY,
                                listTop,
                                listHeight,
                                footerY,
                                actionLeft,
                                actionWidth
                );
        }

        public int selectorLeft() {
                return contentLeft + contentWidth - selectorWidth;
        }

        /**
         * Example: row 3 with scroll 10 sits at 116 + 72 - 10 = 178. Rows above the list can yield
         * values smaller than listTop.
         */
        public int rowY(int index, int scrollOffset) {
                return listTop + index * ROW_HEIGHT - scrollOffset;
        }

        public int selectorY(int index, int scrollOffset) {
                // The 2-pixel inset centres a 20-high button inside a 24-high row.
                return rowY(index, scrollOffset) + 2;
        }

        public int listBottom() {
                return listTop + listHeight;
        }

        public int secondActionLeft() {
                // The 4-pixel gap matches the 4 subtracted in calculate, so both buttons fit the
                // action area.
                return actionLeft + actionWidth + 4;
        }
}
