/*
 * Keeps the decoded card and marker bitmaps in static fields behind a singleton built once from
 * the application context. The constructor stores the context first, because the loaders read
 * Settings through it, then loads the deck and card back chosen in Settings plus the tableau and
 * redeal mark sheets. Every getInstance call compares the loaded deck and back numbers with
 * Settings and reloads whichever has changed. All bitmaps are decoded as RGB_565.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class Bitmaps {

    private static Bitmaps mBitmaps = null;
    public static Bitmap mBackCard;
    public static Bitmap mPokerCards;


    public static Bitmap mTableauMarks;
    public static Bitmap mRedealMarks;
    private static Context mContext;
    /**
     * Number of the deck now held in mPokerCards, 1 to 3; 0 before the first load.
     */
    private static int pokerCards;
    /**
     * Number of the card back now held in mBackCard, 1 to 3; 0 before the first load.
     */
    private static int backCard;

    private Bitmaps(final Context ctx) {

        mContext = ctx;

        Bitmap.Config backbuffer= Bitmap.Config.RGB_565;

        BitmapFactory.Options BMPfromDrawable = new BitmapFactory.Options();
        BMPfromDrawable.inPreferredConfig = backbuffer;

        //Cargamos siempre las de por defecto cuando se crea el singleton
        setPokerCards(0);
        setBackcards();

        mTableauMarks = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.tableaumarks,
                BMPfromDrawable);

        mRedealMarks = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.redealmarks,
                BMPfromDrawable);
    }

    public                                                          // Our custom method.
    void customSingletonMethod() {

    }

    /**
     * Const 0 picks the deck number from Settings; 1, 2 or 3 forces that deck. A branch is skipped
     * when its deck is already loaded, so no bitmap is decoded twice in a row. For any other value
     * nothing is decoded and pokerCards keeps its old value.
     */
    public static void setPokerCards(int Const) {

        Bitmap.Config backbuffer= Bitmap.Config.RGB_565;

        BitmapFactory.Options BMPfromDrawable = new BitmapFactory.Options();
        BMPfromDrawable.inPreferredConfig = backbuffer;

        Log.w("BITMAPS", "deck "+Const);
        Log.w("BITMAPS", "pokerCards "+pokerCards);
        Log.w("BITMAPS", "Settings.getDeck(mContext) "+Settings.getDeck(mContext));

        if ( (pokerCards!=1) && ((Const==0 && Settings.getDeck(mContext)==1)||Const==1) )  {

            mPokerCards = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.pokercards1, BMPfromDrawable);

            pokerCards=1;

        } else  if ((pokerCards!=2) && ((Const==0 && Settings.getDeck(mContext)==2)||Const==2) ){

            mPokerCards = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.pokercards2, BMPfromDrawable);

            pokerCards=2;

        } else  if ((pokerCards!=3) && ((Const==0 && Settings.getDeck(mContext)==3)||Const==3) ){

            mPokerCards = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.pokercards3, BMPfromDrawable);

            pokerCards=3;

        }

        Log.w("BITMAPS", "BARAJA "+pokerCards +" PREPARADA");
    }

    /**
     * Always reads Settings; a value outside 1 to 3 leaves mBackCard and backCard as they were.
     */
    private static void setBackcards() {

        Bitmap.Config backbuffer= Bitmap.Config.RGB_565;

        BitmapFactory.Options BMPfromDrawable = new BitmapFactory.Options();
        BMPfromDrawable.inPreferredConfig = backbuffer;

        //Actualizamos por si toca, en función de las preferencias en Settings
        if (Settings.getBackcard(mContext)==1)  {
            mBackCard = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.backcard1, BMPfromDrawable);
            backCard=1;
        } else  if (Settings.getBackcard(mContext)==2){
            mBackCard = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.backcard2, BMPfromDrawable);
            backCard=2;
        } else  if (Settings.getBackcard(mContext)==3){
            mBackCard = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.backcard3, BMPfromDrawable);
            backCard=3;
        }
    }

    public static void initInstance(Context ctx) {

        if(mBitmaps == null) {
            // Si no existe la clase, la creamos
            mBitmaps = new Bitmaps(ctx);
        }
    }

    /**
     * Reloads on change only. Example: after Settings switches from deck 1 to deck 2, pokerCards
     * is 1, differs from 2, and setPokerCards(0) decodes pokercards2.
     */
    public static Bitmaps getInstance()  {

        //Actualizamos por si toca, en función de las preferencias en Settings
        if (pokerCards!=Settings.getDeck(mContext)) setPokerCards(0);
        if (backCard!=Settings.getBackcard(mContext)) setBackcards();

        return mBitmaps;
    }
}
