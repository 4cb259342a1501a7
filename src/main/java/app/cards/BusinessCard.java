/*
 * Holds one business card's text fields and handles storing it on the device, turning it into
 * vCard 2.1 text and a QR image, and sending data to a wearable. saveCard is the main write path:
 * it stores the picture, then the `~`-joined data file, then a .vcf file, then generateQrCode,
 * which saves the QR PNG and ends in syncImageToWear. load reads the data file back in the same
 * field order. Static state shared by all cards (cardCount, cardIndices, cardNames, pendingUpdate,
 * qrOutdated) tracks which card slots exist and their display names.
 */
package app.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.elnerel.businesscardapp.R;

import callbacks.CompletionListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import wearable.WearApi;
import wearable.internal.WearDataClient;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Objects;

public final class BusinessCard
{
    /**
     * Highest card slot number; loadCardList scans slots 1..cardCount, so it must be set first,
     * which saveCard does.
     */
    public static int cardCount;
    /**
     * Parallel to cardNames: position i holds the slot number whose name is cardNames[i], and
     * position 0 is always slot 0.
     */
    public static byte[] cardIndices;
    public static String[] cardNames;
    /**
     * Set to true by syncImageToWear and never cleared in this class.
     */
    public static boolean pendingUpdate;
    /**
     * Cleared once a QR image has been written to storage.
     */
    public static boolean qrOutdated;
    public Bitmap qrBitmap;
    /**
     * Slot this card was last saved to; generateQrCode sets it just before syncImageToWear reads
     * it.
     */
    public int cardIndex;
    /**
     * All 26 text fields start as "", so isEmpty, equals and the vCard builders can call
     * equals("") on a fresh card, and load keeps "" for any field it can't read.
     */
    public String fax = "";
    public String homePhone = "";
    public String imAccount3 = "";
    public String imType3 = "";
    public String imAccount2 = "";
    public String imType2 = "";
    public String imAccount1 = "";
    public String imType1 = "";
    public String note = "";
    public String website = "";
    public String jobTitle = "";
    public String department = "";
    public String company = "";
    public String country = "";
    public String postalCode = "";
    public String region = "";
    public String city = "";
    public String street = "";
    public String email = "";
    public String workPhone = "";
    public String cellPhone = "";
    public String nameSuffix = "";
    public String middleName = "";
    public String lastName = "";
    public String firstName = "";
    public String namePrefix = "";

    /**
     * Slot 0 has no prefix and other slots get "n" plus the number: slot 0 gives "p.txt", slot 3
     * gives "n3p.txt". qrFileName and imageFileName use the same scheme.
     */
    public static String cardDataFileName(final int cardIndex)
    {
        return (cardIndex == 0 ? "" : "n" + cardIndex) + "p.txt";
    }

    /**
     * Builds the text shown for one IM entry, using italic HTML tags for the label. "tel;Work"
     * with "555" gives "<i>Work: </i>555", cut from the original text so its case is kept. A bare
     * "TEL;" is not longer than the prefix, so it falls to the generic "<i>TEL;: </i>555".
     */
    public static String toDisplayLine(final String imType, final String account)
    {
        switch (imType.toUpperCase())
        {
        case "EMAIL":
        case "URL":
            return account;
        case "WHATSAPP":
            return "WhatsApp: " + account;
        default:
            if (imType.toUpperCase().startsWith("TEL;") && imType.toUpperCase().length() > "TEL;".length())
                return "<i>" + imType.substring("TEL;".length()) + ": </i>" + account;
            return "<i>" + imType + ": </i>" + account;
        }
    }

    /**
     * Turns one IM entry into CRLF-ended vCard property lines. "tel;work" gives "TEL;WORK:acct".
     * "Skype" gives "IMPP:acct (Skype)" plus an "X-SKYPE-USERNAME:acct" line. A type with no match
     * gives only the IMPP line.
     */
    public static String toImLine(final String imType, final String account)
    {
        switch (imType.toUpperCase())
        {
        case "EMAIL":
        case "URL":
            return imType.toUpperCase() + ":" + account + "\r\n";
        case "WHATSAPP":
            return "TEL;WhatsApp:" + account + "\r\n";
        default:
            if (imType.toUpperCase().startsWith("TEL;") && imType.toUpperCase().length() > "TEL;".length())
                return imType.toUpperCase() + ":" + account + "\r\n";
            // Known messengers also get their vendor-specific vCard property
            String extensionProperty = null;
            if (imType.equalsIgnoreCase("skype"))
                extensionProperty = "X-SKYPE-USERNAME";
            else if (imType.equalsIgnoreCase("aim"))
                extensionProperty = "X-AIM";
            else if (imType.equalsIgnoreCase("msn") || imType.equalsIgnoreCase("windows live"))
                extensionProperty = "X-MSN";
            else if (imType.equalsIgnoreCase("yahoo") || imType.equalsIgnoreCase("ymsngr"))
                extensionProperty = "X-YAHOO";
            else if (imType.equalsIgnoreCase("qq"))
                extensionProperty = "X-QQ";
            else if (imType.equalsIgnoreCase("hangouts") || imType.equalsIgnoreCase("google talk") || imType.equalsIgnoreCase("gtalk"))
                extensionProperty = "X-GOOGLE-TALK";
            else if (imType.equalsIgnoreCase("icq"))
                extensionProperty = "X-ICQ";
            else if (imType.equalsIgnoreCase("jabber"))
                extensionProperty = "X-JABBER";
            final StringBuilder line = new StringBuilder();
            line.append("IMPP:").append(account).append(" (").append(imType).append(")");
            if (extensionProperty != null)
                line.append("\r\n").append(extensionProperty).append(":").append(account);
            return line.append("\r\n").toString();
        }
    }

    public static String qrFileName(final int cardIndex)
    {
        return (cardIndex == 0 ? "" : "n" + cardIndex) + "qr.png";
    }

    /**
     * Returns null if the image file can't be opened.
     */
    public static Bitmap loadImage(final Context context, final int cardIndex)
    {
        try (final BufferedInputStream is = new BufferedInputStream(context.openFileInput(imageFileName(cardIndex))))
        {
            return BitmapFactory.decodeStream(is);
        } catch (final IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public static String imageFileName(final int cardIndex)
    {
        return (cardIndex == 0 ? "" : "n" + cardIndex) + "img.png";
    }

    /**
     * Rebuilds the static slot list from shared preferences. With cardCount 3 and keys CARD_INDEX1
     * and CARD_INDEX3 present, cardIndices becomes {0,1,3}. Slot 0 is always named by the
     * main_card string. Other slots use CARD_NAME plus the slot number, or the alt_card string
     * formatted with that number.
     */
    public static void loadCardList(final Context context)
    {
        final SharedPreferences sp = context.getSharedPreferences("BCA", Context.MODE_PRIVATE);
        // Collected as boxed Bytes first because the number of present slots is only known after
        // the scan.
        final ArrayList<Byte> cardIndices = new ArrayList<>(cardCount + 1);
        cardIndices.add((byte) 0);
        for (int i = 1; i <= cardCount; i++)
            if (sp.contains("CARD_INDEX" + i))
                cardIndices.add((byte) i);

        int i = 0;
        BusinessCard.cardIndices = new byte[cardIndices.size()];
        for (final byte cardIndex : cardIndices)
            BusinessCard.cardIndices[i++] = cardIndex;

        cardNames = new String[BusinessCard.cardIndices.length];
        for (i = 0; i < cardIndices.size(); i++)
            cardNames[i] = i == 0 ? context.getString(R.string.main_card) : sp.getString("CARD_NAME" + BusinessCard.cardIndices[i],
                    context.getString(R.string.alt_card, BusinessCard.cardIndices[i]));
    }

    /**
     * Slot 0 gives "data" and slot 3 gives "data/3"; saveCard puts the .vcf file there.
     */
    public static String cardDirName(final int cardIndex)
    {
        return "data" + (cardIndex == 0 ? "" : ("/" + cardIndex));
    }

    /**
     * Reads the data file written by saveCard, splitting on `~` in the same field order. A missing
     * file leaves an all-empty card. Fewer than 18 fields stops at the missing index, and the
     * fields read so far are kept. If note and every later field are empty, only 17 parts remain,
     * so s[17] throws and note stays "".
     */
    public static BusinessCard load(final Context context, final int cardIndex)
    {
        final BusinessCard businessCard = new BusinessCard();
        try
        {
            final FileInputStream fs = context.openFileInput(BusinessCard.cardDataFileName(cardIndex));
            final StringBuilder dataString = new StringBuilder();
            String line;
            final BufferedReader br = new BufferedReader(new InputStreamReader(fs, StandardCharsets.UTF_8));
            // readLine strips line breaks, so the lines are joined with nothing between them.
            while ((line = br.readLine()) != null)
                dataString.append(line);
            br.close();

            final String[] s = dataString.toString().split("`~`");
            businessCard.namePrefix = s[0];
            businessCard.firstName = s[1];
            businessCard.lastName = s[2];
            businessCard.middleName = s[3];
            businessCard.nameSuffix = s[4];
            businessCard.cellPhone = s[5];
            businessCard.workPhone = s[6];
            businessCard.email = s[7];
            businessCard.street = s[8];
            businessCard.city = s[9];
            businessCard.region = s[10];
            businessCard.postalCode = s[11];
            businessCard.country = s[12];
            businessCard.company = s[13];
            businessCard.department = s[14];
            businessCard.jobTitle = s[15];
            businessCard.website = s[16];
            businessCard.note = s[17];
            // split drops trailing empty fields, so the later fields may be missing
            if (s.length > 19)
            {
                businessCard.imType1 = s[18];
                businessCard.imAccount1 = s[19];
                if (s.length > 21)
                {
                    businessCard.imType2 = s[20];
                    businessCard.imAccount2 = s[21];
                    if (s.length > 23)
                    {
                        businessCard.imType3 = s[22];
                        businessCard.imAccount3 = s[23];
                        if (s.length > 24)
                        {
                            businessCard.homePhone = s[24];
                            if (s.length > 25)
                                businessCard.fax = s[25];
                        }
                    }
                }
            }
        } catch (final IOException | ArrayIndexOutOfBoundsException ignored)
        {
        }
        return businessCard;
    }

    public static void notifyWearCount(final Context context, final int cardCount)
    {
        // Requests data items at the wear:/count path and hands the count to an ActionRunner
        // listener.
        new WearDataClient(context, WearApi.API, 0).getDataItems(Uri.parse("wear:/count")).addListener(new ActionRunner(cardCount, 0, context));
    }

    /**
     * Joins the address with separator, using two non-breaking spaces between city, region and
     * postal code. With street "1 Main", city "Town", region "CA", postal "12345", country "US"
     * and ", ", the result is "1 Main, Town  CA  12345, US". With reverse true, the postal code
     * comes before the city: "12345  Town  CA". Empty parts leave no doubled separators.
     */
    public final String formatAddress(final String separator, final boolean reverse)
    {
        final String region = this.city + (this.city.equals("") || this.region.equals("") ? "" : "\u00a0\u00a0") + this.region;
        final String postalSeparator = (!this.street.equals("") && this.city.equals("") && this.region.equals("")) ? separator : "\u00a0\u00a0";
        String city1, postalCode1;
        if (reverse)
        {
            city1 = this.postalCode;
            postalCode1 = region;
        }
        else
        {
            city1 = region;
            postalCode1 = this.postalCode;
        }
        final String cityPostal = city1 + ((city1.equals("") || postalCode1.equals("")) ? "" : postalSeparator) + postalCode1;
        return this.street + ((!this.street.equals("") && !cityPostal.equals("")) ? separator : "") + cityPostal + ((cityPostal.equals("") || this.country.equals("")) ? "" : separator) + this.country;
    }

    /**
     * Refreshes the slot list, marks an update pending, then asks for the data item at wear:/image
     * plus the slot number ("" for slot 0). A CompletionListener is given this card, the context,
     * that suffix and 5.
     */
    public final void syncImageToWear(final Context context)
    {
        BusinessCard.loadCardList(context);
        BusinessCard.pendingUpdate = true;
        int cardIndex = this.cardIndex;
        final String cardIndexString = cardIndex == 0 ? "" : String.valueOf(cardIndex);
        new WearDataClient(context, WearApi.API, 0).getDataItems(Uri.parse("wear:/image" + cardIndexString)).addListener(new CompletionListener(this, context, cardIndexString, 5));
    }

    /**
     * Joins the non-empty name parts with single spaces: prefix "Dr", first "Ann", last "Lee" and
     * no middle or suffix give "Dr Ann Lee". The space before lastName depends on nameSuffix, so
     * an empty last name with a suffix still gets one separator.
     */
    public final String fullName()
    {
        return this.namePrefix + (this.namePrefix.equals("") ? "" : ' ') + this.firstName + (this.firstName.equals("") ? "" : ' ')
                + this.middleName + (this.middleName.equals("") ? "" : ' ') + this.lastName + (this.nameSuffix.equals("") ? "" : ' ') + this.nameSuffix;
    }

    /**
     * Compares all 26 text fields; qrBitmap and cardIndex are not part of equality.
     */
    @Override
    public final boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof BusinessCard))
            return false;
        final BusinessCard other = (BusinessCard) obj;
        return Objects.equals(this.namePrefix, other.namePrefix) && Objects.equals(this.firstName, other.firstName)
                && Objects.equals(this.middleName, other.middleName) && Objects.equals(this.lastName, other.lastName) &&
                Objects.equals(this.nameSuffix, other.nameSuffix) && Objects.equals(this.cellPhone, other.cellPhone) &&
                Objects.equals(this.workPhone, other.workPhone) && Objects.equals(this.email, other.email) &&
                Objects.equals(this.street, other.street) && Objects.equals(this.city, other.city) &&
                Objects.equals(this.region, other.region) && Objects.equals(this.postalCode, other.postalCode) &&
                Objects.equals(this.country, other.country) && Objects.equals(this.company, other.company) &&
                Objects.equals(this.department, other.department) && Objects.equals(this.jobTitle, other.jobTitle) &&
                Objects.equals(this.website, other.website) && Objects.equals(this.note, other.note) &&
                Objects.equals(this.imType1, other.imType1) && Objects.equals(this.imAccount1, other.imAccount1) &&
                Objects.equals(this.imType2, other.imType2) && Objects.equals(this.imAccount2, other.imAccount2) &&
                Objects.equals(this.imType3, other.imType3) && Objects.equals(this.imAccount3, other.imAccount3) &&
                Objects.equals(this.homePhone, other.homePhone) && Objects.equals(this.fax, other.fax);
    }

    /**
     * True if any of the five address parts is non-empty; toVCard uses this to decide on the ADR
     * line.
     */
    public final boolean hasAddress()
    {
        return !this.street.equals("") || !this.city.equals("") || !this.region.equals("") || !this.postalCode.equals("") || !this.country.equals("");
    }

    /**
     * True only when all 26 text fields are "".
     */
    public final boolean isEmpty()
    {
        return this.namePrefix.equals("") && this.firstName.equals("") && this.lastName.equals("") && this.middleName.equals("") && this.nameSuffix.equals("") &&
                this.cellPhone.equals("") && this.workPhone.equals("") && this.email.equals("") && this.street.equals("") && this.city.equals("") &&
                this.region.equals("") && this.postalCode.equals("") && this.country.equals("") && this.company.equals("") &&
                this.department.equals("") && this.jobTitle.equals("") && this.website.equals("") && this.note.equals("") &&
                this.imType1.equals("") && this.imAccount1.equals("") && this.imType2.equals("") && this.imAccount2.equals("") &&
                this.imType3.equals("") && this.imAccount3.equals("") && this.homePhone.equals("") && this.fax.equals("");
    }

    /**
     * Job title "Manager" and department "Sales" give "Manager - Sales"; if either is empty, the
     * dash is left out.
     */
    public final String titleAndDepartment()
    {
        return this.jobTitle + ((this.jobTitle.equals("") || this.department.equals("")) ? "" : " - ") + this.department;
    }

    /**
     * Writes in a fixed order: the picture (deleted when bitmap is null), the `~`-joined data
     * file, the .vcf file, then the QR code. An IOException during the data or vCard step skips
     * every later step, including the QR refresh. The static cardCount is updated even if those
     * writes fail.
     */
    public final void saveCard(final Context context, final int cardIndex, final int cardCount, final Bitmap bitmap)
    {
        if (bitmap == null)
            context.deleteFile(BusinessCard.imageFileName(cardIndex));
        else
            try
            {
                final FileOutputStream os = context.openFileOutput(BusinessCard.imageFileName(cardIndex), Context.MODE_PRIVATE);
                // PNG is lossless, so the quality argument does not change the stored pixels.
                bitmap.compress(Bitmap.CompressFormat.PNG, 1, os);
                os.close();
            } catch (final IOException e)
            {
                e.printStackTrace();
            }
        BusinessCard.cardCount = cardCount;
        try
        {
            final String separator = "`~`";
            final StringBuilder vCON = new StringBuilder();
            // The field order here must match the indices in load: namePrefix is 0, and homePhone
            // and fax are the last two, 24 and 25. Reordering either side shifts every later
            // field.
            vCON.append(this.namePrefix).append(separator).append(this.firstName).append(separator)
                    .append(this.lastName).append(separator).append(this.middleName).append(separator).append(this.nameSuffix).append(separator)
                    .append(this.cellPhone).append(separator).append(this.workPhone).append(separator).append(this.email).append(separator)
                    .append(this.street).append(separator).append(this.city).append(separator).append(this.region).append(separator)
                    .append(this.postalCode).append(separator).append(this.country).append(separator).append(this.company).append(separator)
                    .append(this.department).append(separator).append(this.jobTitle).append(separator).append(this.website).append(separator)
                    .append(this.note).append(separator).append(this.imType1).append(separator).append(this.imAccount1).append(separator)
                    .append(this.imType2).append(separator).append(this.imAccount2).append(separator).append(this.imType3).append(separator)
                    .append(this.imAccount3).append(separator).append(this.homePhone).append(separator).append(this.fax);

            final FileOutputStream fs = context.openFileOutput(BusinessCard.cardDataFileName(cardIndex), Context.MODE_PRIVATE);
            fs.write(vCON.toString().getBytes());
            fs.close();

            // The same vCard text goes to the .vcf file and into the QR code.
            final String vCard = this.toVCard();
            final File dir = new File(context.getFilesDir(), BusinessCard.cardDirName(cardIndex));
            if (!dir.exists())
                dir.mkdirs();
            // The .vcf file is named after fullName(), with any "/" made "_" so that it stays in
            // dir, so a card with no name parts gets the file ".vcf".
            final File vcfFile = new File(dir, this.fullName().replace('/', '_') + ".vcf");
            final FileOutputStream vfs = new FileOutputStream(vcfFile);
            vfs.write(vCard.getBytes());
            vfs.close();

            this.generateQrCode(cardIndex, context, vCard);
        } catch (final IOException ignored)
        {
        }
    }

    /**
     * Encodes the vCard as a 500x500 QR matrix with no quiet zone. Set modules become opaque black
     * pixels and all others become fully transparent. The image is saved as PNG, then cardIndex is
     * set and the card is synced. If encoding throws, qrBitmap keeps its old value and nothing is
     * saved or synced.
     */
    public final void generateQrCode(final int cardIndex, final Context context, final String vCard)
    {
        try
        {
            final int qrSize = 500;
            final EnumMap<EncodeHintType, Integer> hintMap = new EnumMap<>(EncodeHintType.class);
            hintMap.put(EncodeHintType.MARGIN, 0);
            final BitMatrix bitMatrix = new QRCodeWriter().encode(vCard, BarcodeFormat.QR_CODE, qrSize, qrSize, hintMap);
            this.qrBitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < qrSize; x++)
                for (int y = 0; y < qrSize; y++)
                    this.qrBitmap.setPixel(x, y, bitMatrix.get(x, y) ? 0xFF000000 : 0);

            final FileOutputStream os = context.openFileOutput(BusinessCard.qrFileName(cardIndex), Context.MODE_PRIVATE);
            this.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
            // Must come before syncImageToWear, which builds its wear path from this.cardIndex.
            this.cardIndex = cardIndex;
            BusinessCard.qrOutdated = false;

            this.syncImageToWear(context);
        } catch (final WriterException | IOException ignored)
        {
        }
    }

    /**
     * Builds vCard 2.1 text with CRLF line endings. N lists last;first;middle;prefix;suffix, while
     * FN uses the same spacing rule as fullName. ORG appends the department after a ";" only when
     * a company is set. ADR starts with two empty parts before the street. Each IM slot is written
     * only when both its type and account are non-empty.
     */
    public final String toVCard()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("BEGIN:VCARD\r\nVERSION:2.1\r\nN;CHARSET=utf-8:");
        sb.append(this.lastName).append(';').append(this.firstName).append(';').append(this.middleName).append(';').append(this.namePrefix)
                .append(';').append(this.nameSuffix).append("\r\n");
        sb.append("FN;CHARSET=utf-8:").append(this.namePrefix).append(this.namePrefix.equals("") ? "" : ' ')
                .append(this.firstName).append(this.firstName.equals("") ? "" : ' ').append(this.middleName)
                .append(this.middleName.equals("") ? "" : ' ').append(this.lastName)
                .append(this.nameSuffix.equals("") ? "" : ' ').append(this.nameSuffix).append("\r\n");
        if (!this.company.equals(""))
            sb.append("ORG;CHARSET=utf-8:").append(this.company).append(this.department.equals("") ? "" : (';' + this.department)).append("\r\n");
        if (!this.jobTitle.equals(""))
            sb.append("TITLE;CHARSET=utf-8:").append(this.jobTitle).append("\r\n");
        if (!this.website.equals(""))
            sb.append("URL;WORK:").append(this.website).append("\r\n");
        if (!this.email.equals(""))
            sb.append("EMAIL;WORK:").append(this.email).append("\r\n");
        if (!this.cellPhone.equals(""))
            sb.append("TEL;CELL:").append(this.cellPhone).append("\r\n");
        if (!this.workPhone.equals(""))
            sb.append("TEL;WORK:").append(this.workPhone).append("\r\n");
        if (!this.homePhone.equals(""))
            sb.append("TEL;HOME:").append(this.homePhone).append("\r\n");
        if (!this.fax.equals(""))
            sb.append("TEL;FAX:").append(this.fax).append("\r\n");
        if (this.hasAddress())
            sb.append("ADR;WORK;CHARSET=utf-8:;;").append(this.street).append(';').append(this.city).append(';')
                    .append(this.region).append(';').append(this.postalCode).append(';').append(this.country).append("\r\n");
        if (!this.imType1.equals("") && !this.imAccount1.equals(""))
            sb.append(BusinessCard.toImLine(this.imType1, this.imAccount1));
        if (!this.imType2.equals("") && !this.imAccount2.equals(""))
            sb.append(BusinessCard.toImLine(this.imType2, this.imAccount2));
        if (!this.imType3.equals("") && !this.imAccount3.equals(""))
            sb.append(BusinessCard.toImLine(this.imType3, this.imAccount3));
        if (!this.note.equals(""))
            sb.append("NOTE;CHARSET=utf-8:").append(this.note).append("\r\n");
        sb.append("END:VCARD\r\n");
        return sb.toString();
    }
}
