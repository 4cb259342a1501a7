/*
 * Rebuilds one of many parcelable value classes from a Parcel, with the class chosen once by the
 * kind given at construction. createFromParcel runs the same loop for every kind. It takes an end
 * position from a_2.e1, then reads one int header per field while the data position is below that
 * end. Each header goes to an a_2 reader chosen by the field id, and any id not listed goes to
 * a_2.a1. Fields may arrive in any order, missing ones keep their null, zero or false defaults,
 * and a repeated id keeps its last value. newArray mirrors the same kind-to-class mapping, so the
 * two switches must change together.
 */
package wearable.internal;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.AppTheme;
import com.google.android.gms.wearable.ConnectionConfiguration;

import e2.a_2;

import java.util.ArrayList;

/** Creates the parcelable type selected by {@code kind}. */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Selects which class is built, in both createFromParcel and newArray; values 0 to 28 each
     * have their own branch and every other value falls to the default branch.
     */
    public final int kind;

    /**
     * Any int is accepted and kept as is; nothing checks the range, so a value outside 0 to 28
     * quietly selects the default branch in both methods.
     */
    public TypedParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Returns Object because the class implements the raw Parcelable.Creator, so a caller must
     * cast the result to the class that its kind selects.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These locals are used only by case 25. There, every branch must assign all three next
        // values before they are copied back after the inner switch, while keptFirstText,
        // readSecondText and readFirstText each hold a value for a single branch.
        int nextNumber;
        String nextSecondText;
        String nextFirstText;
        String keptFirstText;
        String readSecondText;
        String readFirstText;
        // Each field header carries its field id in the low 16 bits.
        switch (this.kind) {
            // Field 2 is the number and field 3 a list of ItemEntry read through
            // ItemEntry.CREATOR. The constructor takes the list first, so ItemListEnvelope(list,
            // number) must keep that argument order. Without field 3 the list stays null rather
            // than empty.
            case 0: {
                ArrayList list = null;
                int number = 0;
                // e1 is called before any header is read, and its result is the position the field
                // loop stops at.
                int end = a_2.e1(parcel);
                // Each pass consumes exactly one header int before the branch reader runs, so
                // every reader receives the parcel together with the header it belongs to.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Masking keeps only the id: a header of 196610 gives 196610 & 65535 = 2, so
                    // it lands in the number branch whatever the upper 16 bits hold.
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            // a_2.J yields the raw ArrayList kept in list, with its elements
                            // produced by ItemEntry.CREATOR.
                            list = a_2.J(parcel, header, ItemEntry.CREATOR);
                            break;
                        default:
                            // Ids this kind does not list are handed to a_2.a1 and leave the
                            // values already collected untouched.
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                // Every kind ends the same way: a_2.P is called with the end taken at the start,
                // and only then is the object constructed from the collected values.
                a_2.P(parcel, end);
                return new ItemListEnvelope(list, number);
            }
            // Counterpart of ThemeEnvelope.writeToParcel, whose CREATOR is this class with kind 1.
            // Field 2 is the number written there with writeInt, and field 3 is the AppTheme,
            // decoded through AppTheme.CREATOR and cast. If either id changes on one side, that
            // value comes back here as 0 or null.
            case 1: {
                AppTheme appTheme = null;
                int end = a_2.e1(parcel);
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            appTheme = (AppTheme) a_2.E(parcel, header, AppTheme.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new ThemeEnvelope(number, appTheme);
            }
            // Ids start at 1 here, not 2. Field 1 is the number and field 2 the flag, so a header
            // masking to 3 is not taken as the flag but goes to a_2.a1. Kind 20 reads this same
            // layout into StatusPayload.
            case 2: {
                int end = a_2.e1(parcel);
                boolean flag = false;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            number = a_2.H0(parcel, header);
                            break;
                        case 2:
                            flag = a_2.C0(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new IntFlagPair(number, flag);
            }
            // Same shape as kind 1, but field 3 holds a single ItemEntry through
            // ItemEntry.CREATOR, whereas kind 0 reads a list of them from the same id.
            case 3: {
                ItemEntry itemEntry = null;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            itemEntry = (ItemEntry) a_2.E(parcel, header, ItemEntry.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new ItemEnvelope(number, itemEntry);
            }
            // Kinds 4, 5 and 16 share one layout, with the number at 2 and a ParcelFileDescriptor
            // at 3. They differ only in the class built: FileDescriptorPayload here,
            // DescriptorEnvelope for 5 and DescriptorPayload for 16. Which one a caller gets
            // depends solely on the kind its creator was made with.
            case 4: {
                ParcelFileDescriptor parcelFileDescriptor = null;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            parcelFileDescriptor = (ParcelFileDescriptor) a_2.E(parcel, header, ParcelFileDescriptor.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new FileDescriptorPayload(number, parcelFileDescriptor);
            }
            // Same reads as kind 4; only the result class differs.
            case 5: {
                ParcelFileDescriptor parcelFileDescriptor = null;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            parcelFileDescriptor = (ParcelFileDescriptor) a_2.E(parcel, header, ParcelFileDescriptor.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new DescriptorEnvelope(number, parcelFileDescriptor);
            }
            // Number at 2 and flag at 3. Kind 8 has the identical layout for IntFlagPayload, while
            // kind 2 holds the same two values under ids 1 and 2 instead.
            case 6: {
                int end = a_2.e1(parcel);
                boolean flag = false;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            flag = a_2.C0(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new IntFlagReply(number, flag);
            }
            // Extends the kind 6 layout with a second flag at id 4. Both flags default to false,
            // so a parcel carrying only ids 2 and 3 yields IntTwoFlags(number, firstFlag, false).
            case 7: {
                int end = a_2.e1(parcel);
                int number = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            firstFlag = a_2.C0(parcel, header);
                            break;
                        case 4:
                            secondFlag = a_2.C0(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new IntTwoFlags(number, firstFlag, secondFlag);
            }
            // Same reads as kind 6, built into IntFlagPayload.
            case 8: {
                int end = a_2.e1(parcel);
                boolean flag = false;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            flag = a_2.C0(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new IntFlagPayload(number, flag);
            }
            // Number at 2 and text at 3, read by a_2.G. Kinds 14, 18 and 28 parse this same layout
            // into StringPayload, NamePayload and TextPayload. Text that is absent stays null.
            case 9: {
                int end = a_2.e1(parcel);
                int number = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            text = a_2.G(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new IntStringPayload(number, text);
            }
            // Field 3 is one ConnectionConfiguration read through its CREATOR, while kind 11 reads
            // an array of them from the same id.
            case 10: {
                ConnectionConfiguration connectionConfiguration = null;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            connectionConfiguration = (ConnectionConfiguration) a_2.E(parcel, header, ConnectionConfiguration.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new ConfigPayload(number, connectionConfiguration);
            }
            // a_2.I gives the array that is cast to ConnectionConfiguration[]. With no field 3 the
            // payload receives null, not an empty array.
            case 11: {
                ConnectionConfiguration[] connectionConfigurations = null;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            connectionConfigurations = (ConnectionConfiguration[]) a_2.I(parcel, header, ConnectionConfiguration.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new ConfigArrayPayload(number, connectionConfigurations);
            }
            // Field 3 is a list of ChannelInfo read through ChannelInfo.CREATOR, while kind 25
            // builds a ChannelInfo directly. As in kind 0, the list is the first constructor
            // argument.
            case 12: {
                ArrayList list = null;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            list = a_2.J(parcel, header, ChannelInfo.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new ChannelListPayload(list, number);
            }
            // Reads a NodeDescriptor at 3 through its CREATOR. The default branch reads this very
            // layout but builds NodeInfoEnvelope, so a kind of 13 and an out-of-range kind give
            // different classes from the same bytes.
            case 13: {
                NodeDescriptor nodeDescriptor = null;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            nodeDescriptor = (NodeDescriptor) a_2.E(parcel, header, NodeDescriptor.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new NodeEnvelope(number, nodeDescriptor);
            }
            // Same reads as kind 9, built into StringPayload.
            case 14: {
                int end = a_2.e1(parcel);
                int number = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            text = a_2.G(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new StringPayload(number, text);
            }
            // Ids start at 1: the number is at 1 and a list of UserEntry at 2, each one below the
            // ids used by kinds 0 and 12. The list again goes first in the constructor.
            case 15: {
                ArrayList list = null;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            number = a_2.H0(parcel, header);
                            break;
                        case 2:
                            list = a_2.J(parcel, header, UserEntry.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new ListPayload(list, number);
            }
            // Same reads as kind 4, built into DescriptorPayload.
            case 16: {
                ParcelFileDescriptor parcelFileDescriptor = null;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            parcelFileDescriptor = (ParcelFileDescriptor) a_2.E(parcel, header, ParcelFileDescriptor.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new DescriptorPayload(number, parcelFileDescriptor);
            }
            // A single ChannelInfo at id 3 through ChannelInfo.CREATOR, the one-element
            // counterpart of kind 12.
            case 17: {
                ChannelInfo channelInfo = null;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            channelInfo = (ChannelInfo) a_2.E(parcel, header, ChannelInfo.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new ChannelPayload(number, channelInfo);
            }
            // Same reads as kind 9, built into NamePayload.
            case 18: {
                int end = a_2.e1(parcel);
                int number = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            text = a_2.G(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new NamePayload(number, text);
            }
            // Two numbers at ids 1 and 2 and a byte array at 3 read by a_2.B. The constructor
            // order is bytes, then the id 1 number, then the id 2 number, so a parcel with id 1 =
            // 5 and id 2 = 7 gives BytesPayload(bytes, 5, 7).
            case 19: {
                byte[] bytes = null;
                int secondNumber = 0;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            number = a_2.H0(parcel, header);
                            break;
                        case 2:
                            secondNumber = a_2.H0(parcel, header);
                            break;
                        case 3:
                            bytes = a_2.B(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new BytesPayload(bytes, number, secondNumber);
            }
            // Same layout as kind 2, with the number at 1 and the flag at 2, built into
            // StatusPayload.
            case 20: {
                int end = a_2.e1(parcel);
                boolean flag = false;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            number = a_2.H0(parcel, header);
                            break;
                        case 2:
                            flag = a_2.C0(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new StatusPayload(number, flag);
            }
            // Text comes first in the parcel at id 1 but last in the constructor. Ids 1, 2 and 3
            // become IntIntStringPayload(number from 2, secondNumber from 3, text from 1).
            case 21: {
                String text = null;
                int end = a_2.e1(parcel);
                int number = 0;
                int secondNumber = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            text = a_2.G(parcel, header);
                            break;
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            secondNumber = a_2.H0(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new IntIntStringPayload(number, secondNumber, text);
            }
            // Four fields starting at id 2: an IBinder from a_2.G0, an IntentFilter array cast
            // from a_2.I, and two strings at 4 and 5. All four default to null, and the
            // constructor takes them in id order.
            case 22: {
                int end = a_2.e1(parcel);
                String secondText = null;
                String firstText = null;
                IntentFilter[] intentFilters = null;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            binder = a_2.G0(parcel, header);
                            break;
                        case 3:
                            intentFilters = (IntentFilter[]) a_2.I(parcel, header, IntentFilter.CREATOR);
                            break;
                        case 4:
                            firstText = a_2.G(parcel, header);
                            break;
                        case 5:
                            secondText = a_2.G(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new ListenerPayload(binder, intentFilters, firstText, secondText);
            }
            // Number at 2, text at 3, bytes at 4 and a second text at 5. The constructor takes
            // them in that same id order, so the byte array sits between the two strings.
            case 23: {
                byte[] bytes = null;
                int number = 0;
                String secondText = null;
                String text = null;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            text = a_2.G(parcel, header);
                            break;
                        case 4:
                            bytes = a_2.B(parcel, header);
                            break;
                        case 5:
                            secondText = a_2.G(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new MessagePayload(number, text, bytes, secondText);
            }
            // The only kind with no number: a string at id 1 and a DataHolder at id 2, decoded
            // through DataHolder.CREATOR.
            case 24: {
                int end = a_2.e1(parcel);
                String text = null;
                DataHolder dataHolder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            text = a_2.G(parcel, header);
                            break;
                        case 2:
                            dataHolder = (DataHolder) a_2.E(parcel, header, DataHolder.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new DataHolderPayload(text, dataHolder);
            }
            // Texts at 2 and 3, number at 4 and flag at 5, passed to ChannelInfo in that id order.
            // Unlike the other kinds, each pass first computes next values and then copies them
            // back after the inner switch.
            case 25: {
                int end = a_2.e1(parcel);
                int number = 0;
                boolean flag = false;
                String secondText = null;
                String firstText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            // Only the first text changes here. The other two next values are
                            // copied from the current ones, so the write-back after the switch
                            // leaves them as they were.
                            readFirstText = a_2.G(parcel, header);
                            String currentSecondText = secondText;
                            nextNumber = number;
                            nextFirstText = readFirstText;
                            nextSecondText = currentSecondText;
                            break;
                        case 3:
                            readSecondText = a_2.G(parcel, header);
                            String currentFirstText = firstText;
                            nextNumber = number;
                            nextFirstText = currentFirstText;
                            nextSecondText = readSecondText;
                            break;
                        case 4:
                            // The texts are copied both before and after the number read, and that
                            // read touches neither, so they pass through unchanged.
                            keptFirstText = firstText;
                            int readNumber = a_2.H0(parcel, header);
                            String keptSecondText = secondText;
                            nextNumber = readNumber;
                            nextFirstText = keptFirstText;
                            nextSecondText = keptSecondText;
                            break;
                        case 5:
                            // The flag is assigned directly rather than through a next value, yet
                            // this branch must still fill all three next values for the
                            // write-back.
                            boolean readFlag = a_2.C0(parcel, header);
                            nextSecondText = secondText;
                            nextNumber = number;
                            nextFirstText = firstText;
                            flag = readFlag;
                            break;
                        default:
                            a_2.a1(parcel, header);
                            // Even for an unknown id, all three next values are set from the
                            // current ones, making the write-back a no-op. Dropping any of these
                            // lines would stop the method compiling, since the next locals have no
                            // initial value.
                            nextSecondText = secondText;
                            nextNumber = number;
                            nextFirstText = firstText;
                            break;
                    }
                    // Write-back for every branch. For a parcel with id 4 = 9 followed by id 2 =
                    // "a", the first pass sets number to 9 with both texts null, and the second
                    // sets firstText to "a" while keeping 9.
                    firstText = nextFirstText;
                    number = nextNumber;
                    secondText = nextSecondText;
                }
                a_2.P(parcel, end);
                return new ChannelInfo(firstText, secondText, number, flag);
            }
            // Number at 2 and a ConnectionEnvelope at 3, decoded through
            // ConnectionEnvelope.CREATOR and built into ConnectionInfo.
            case 26: {
                int end = a_2.e1(parcel);
                int number = 0;
                ConnectionEnvelope connectionEnvelope = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            connectionEnvelope = (ConnectionEnvelope) a_2.E(parcel, header, ConnectionEnvelope.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new ConnectionInfo(number, connectionEnvelope);
            }
            // The only kind with a long: texts at 2 and 3 and a long at 4 read by a_2.I0, which
            // stays 0 when id 4 is absent.
            case 27: {
                int end = a_2.e1(parcel);
                String secondText = null;
                long longValue = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            text = a_2.G(parcel, header);
                            break;
                        case 3:
                            secondText = a_2.G(parcel, header);
                            break;
                        case 4:
                            longValue = a_2.I0(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new TimedPayload(text, secondText, longValue);
            }
            // Same ids as kind 9, built into TextPayload; only the declaration order of the locals
            // differs.
            case 28: {
                int end = a_2.e1(parcel);
                String text = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            text = a_2.G(parcel, header);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new TextPayload(number, text);
            }
            // Every kind outside 0 to 28, negative ones included, lands here and builds
            // NodeInfoEnvelope from the kind 13 layout. A mistyped kind therefore yields this
            // class rather than falling out of the switch.
            default: {
                NodeDescriptor nodeDescriptor = null;
                int number = 0;
                int end = a_2.e1(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            number = a_2.H0(parcel, header);
                            break;
                        case 3:
                            nodeDescriptor = (NodeDescriptor) a_2.E(parcel, header, NodeDescriptor.CREATOR);
                            break;
                        default:
                            a_2.a1(parcel, header);
                            break;
                    }
                }
                a_2.P(parcel, end);
                return new NodeInfoEnvelope(number, nodeDescriptor);
            }
        }
    }

    /**
     * Returns an array of the class that createFromParcel builds for the same kind, with every
     * slot null, as Parcelable.Creator requires. A negative i throws NegativeArraySizeException
     * from the array creation.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new ItemListEnvelope[i];
            case 1:
                return new ThemeEnvelope[i];
            case 2:
                return new IntFlagPair[i];
            case 3:
                return new ItemEnvelope[i];
            case 4:
                return new FileDescriptorPayload[i];
            case 5:
                return new DescriptorEnvelope[i];
            case 6:
                return new IntFlagReply[i];
            case 7:
                return new IntTwoFlags[i];
            case 8:
                return new IntFlagPayload[i];
            case 9:
                return new IntStringPayload[i];
            case 10:
                return new ConfigPayload[i];
            case 11:
                return new ConfigArrayPayload[i];
            case 12:
                return new ChannelListPayload[i];
            case 13:
                return new NodeEnvelope[i];
            case 14:
                return new StringPayload[i];
            case 15:
                return new ListPayload[i];
            case 16:
                return new DescriptorPayload[i];
            case 17:
                return new ChannelPayload[i];
            case 18:
                return new NamePayload[i];
            case 19:
                return new BytesPayload[i];
            case 20:
                return new StatusPayload[i];
            case 21:
                return new IntIntStringPayload[i];
            case 22:
                return new ListenerPayload[i];
            case 23:
                return new MessagePayload[i];
            case 24:
                return new DataHolderPayload[i];
            case 25:
                return new ChannelInfo[i];
            case 26:
                return new ConnectionInfo[i];
            case 27:
                return new TimedPayload[i];
            case 28:
                return new TextPayload[i];
            // Must stay paired with the default branch of createFromParcel. Adding a kind means
            // adding a case with the same class to both switches.
            default:
                return new NodeInfoEnvelope[i];
        }
    }
}
