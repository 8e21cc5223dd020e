/*
 * Models one playing card: its rank, suit, colour, face-up state, and the source rectangle of its
 * image in a card sheet laid out with one row per suit and one column per rank. The second
 * constructor turns a running order number into rank and suit, wrapping every 52.
 */
package org.draladex.android.solitairecollectionlite;

import android.graphics.Rect;

public class Card {

    protected static final int WIDTHCARD_SRC=120;
    protected static final int HEIGHTCARD_SRC=168;

    int x;
    int y;
    int orderInDeck;
    int number;
    int suit;
    int colour;
    boolean paint;
    Rect rectCardBmp;
    Rect rectCardTableau;
    boolean isFaceUp;

    public Card (int number, int numSuit, boolean isFaceUp) {

        // Order from 1 to 52; example: suit 2, number 5 gives 13 + 5 = 18.
        orderInDeck =((numSuit - 1) *13) + number;

        this.number=number;
        this.suit=numSuit;

        if (suit ==1 || suit ==3){

            colour=1;

        }else{

            colour=2;
        }

        // Sheet cell for the card; number 5, suit 2 gives left 480, top 168, right 600, bottom
        // 336.
        rectCardBmp =new Rect((number -1)*WIDTHCARD_SRC, (numSuit -1)*HEIGHTCARD_SRC, number * WIDTHCARD_SRC, numSuit * HEIGHTCARD_SRC);

        this.isFaceUp=isFaceUp;

    }

    public Card (int order, boolean isFaceUp) {

        // Order 70 wraps to (69 % 52) + 1 = 18, then rank (17 % 13) + 1 = 5 and suit 17 / 13 + 1 =
        // 2.
        orderInDeck = ((order-1)%52)+1;

        this.number=(((order-1)%52)%13)+1;
        this.suit=(((order-1)%52)/13)+1;

        if (suit ==1 || suit ==3){

            colour=1;

        }else{

            colour=2;
        }

        rectCardBmp =new Rect((number -1)*WIDTHCARD_SRC, (suit -1)*HEIGHTCARD_SRC, number * WIDTHCARD_SRC, suit * HEIGHTCARD_SRC);

        this.isFaceUp=isFaceUp;
    }

    public void setFaceUp (){
        this.isFaceUp=true;
    }
    public void setFaceDown (){
        this.isFaceUp=false;
    }

}
