/*
 * Builds an AWT dialog with an on-screen numeric keypad for entering one number by touch. The
 * keypad buttons edit the editable inputField. ENTER parses that text as a double, then moves the
 * normalized result into value and the read-only displayField and clears the input. The close
 * button passes value, not the pending input, to the painter's commitValue and then hides the
 * dialog. One shared ActionListener routes each button to its handler by comparing the event
 * source. The chained constructors add modality, a title and finally a DataPoint model whose label
 * and value text fill the caption and the display.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TouchScreenTextFieldDialog extends Dialog {
    /**
     * Read only inside setModel, which overwrites it before reading, so this initial instance is
     * never read by this class.
     */
    protected DataPoint model = new DataPoint();
    /**
     * Receives the committed value when the dialog is closed; when it is null, closing just hides
     * the dialog.
     */
    public MPainter painter = null;

    /**
     * Last accepted value. It is set by setValue, either from the model or from ENTER, and it is
     * the text passed to commitValue on close.
     */
    String value = "";
    String label = "";

    TextField inputField = new TextField();
    TextField displayField = new TextField();
    Label caption = new Label();
    Button enterButton = new Button();
    Button backspaceButton = new Button();
    Button closeButton = new Button();
    Button dotButton = new Button();
    Button zeroButton = new Button();
    Button signButton = new Button();
    Button nineButton = new Button();
    Button eightButton = new Button();
    Button sevenButton = new Button();
    Button sixButton = new Button();
    Button fiveButton = new Button();
    Button fourButton = new Button();
    Button threeButton = new Button();
    Button twoButton = new Button();
    Button oneButton = new Button();

    public TouchScreenTextFieldDialog(MPainter touchPainter, Frame parent) {
        super(parent);
        painter = touchPainter;
        // With a null layout, every component is placed by the absolute setBounds calls below,
        // inside the 570x560 dialog.
        setLayout(null);
        setBackground(new Color(204, 213, 220));
        setSize(570, 560);
        // Starts hidden; the caller must show it, and closeDialog hides it again.
        setVisible(false);
        add(inputField);
        inputField.setBackground(Color.white);
        inputField.setFont(new Font("Helvetica", Font.BOLD, 20));
        inputField.setBounds(264, 120, 204, 38);
        // The left field only displays the accepted value; typing goes into the right-hand
        // inputField.
        displayField.setEditable(false);
        add(displayField);
        displayField.setBackground(Color.lightGray);
        displayField.setFont(new Font("Helvetica", Font.BOLD, 20));
        displayField.setBounds(24, 120, 228, 38);
        caption.setText("Label");
        caption.setAlignment(Label.CENTER);
        add(caption);
        caption.setBackground(Color.orange);
        caption.setFont(new Font("Helvetica", Font.BOLD, 24));
        caption.setBounds(24, 24, 516, 24);
        // The right-hand column holds close at y 192, backspace at y 324 and ENTER at y 444,
        // beside the keypad grid.
        enterButton.setLabel("ENTER");
        add(enterButton);
        enterButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        enterButton.setBounds(336, 444, 110, 72);
        backspaceButton.setLabel("<-");
        add(backspaceButton);
        backspaceButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        backspaceButton.setBounds(336, 324, 110, 72);
        closeButton.setLabel("-//-");
        add(closeButton);
        closeButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        closeButton.setBounds(336, 192, 110, 72);
        // The keypad is a 3-column grid at x 24, 120 and 216, with rows at y 192, 276, 360 and
        // 444. It runs from 1-2-3 in the top row down to +/-, 0 and . in the bottom row.
        dotButton.setLabel(".");
        add(dotButton);
        dotButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        dotButton.setBounds(216, 444, 86, 74);
        zeroButton.setLabel("0");
        add(zeroButton);
        zeroButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        zeroButton.setBounds(120, 444, 86, 74);
        signButton.setLabel("+/-");
        add(signButton);
        signButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        signButton.setBounds(24, 444, 86, 74);
        nineButton.setLabel("9");
        add(nineButton);
        nineButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        nineButton.setBounds(216, 360, 86, 74);
        eightButton.setLabel("8");
        add(eightButton);
        eightButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        eightButton.setBounds(120, 360, 86, 74);
        sevenButton.setLabel("7");
        add(sevenButton);
        sevenButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        sevenButton.setBounds(24, 360, 86, 74);
        sixButton.setLabel("6");
        add(sixButton);
        sixButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        sixButton.setBounds(216, 276, 86, 74);
        fiveButton.setLabel("5");
        add(fiveButton);
        fiveButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        fiveButton.setBounds(120, 276, 86, 74);
        fourButton.setLabel("4");
        add(fourButton);
        fourButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        fourButton.setBounds(24, 276, 86, 74);
        threeButton.setLabel("3");
        add(threeButton);
        threeButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        threeButton.setBounds(216, 192, 86, 74);
        twoButton.setLabel("2");
        add(twoButton);
        twoButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        twoButton.setBounds(120, 192, 86, 74);
        oneButton.setLabel("1");
        add(oneButton);
        oneButton.setFont(new Font("Helvetica", Font.BOLD, 20));
        oneButton.setBounds(24, 192, 86, 74);
        setTitle("TouchScreenTextFieldR");

        // add ActionListener's and WindowsListener's to all buttons and the window
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Only closing events from this dialog itself are handled. handleWindowClosing
                // only prints a message, so the window's close box leaves the dialog open;
                // closeDialog is the path here that hides it.
                if (e.getSource() == TouchScreenTextFieldDialog.this) {
                    handleWindowClosing(e);
                }
            }
        });


        // One listener is shared by all fifteen buttons and dispatches on the identity of the
        // event source. A new button must be added to this chain and also registered below, or its
        // clicks are ignored.
        ActionListener lAction = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Object object = e.getSource();
                if (object == oneButton) {
                    onOneClicked(e);
                } else if (object == twoButton) {
                    onTwoClicked(e);
                } else if (object == threeButton) {
                    onThreeClicked(e);
                } else if (object == fourButton) {
                    onFourClicked(e);
                } else if (object == fiveButton) {
                    onFiveClicked(e);
                } else if (object == sixButton) {
                    onSixClicked(e);
                } else if (object == sevenButton) {
                    onSevenClicked(e);
                } else if (object == eightButton) {
                    onEightClicked(e);
                } else if (object == nineButton) {
                    onNineClicked(e);
                } else if (object == signButton) {
                    onSignClicked(e);
                } else if (object == zeroButton) {
                    onZeroClicked(e);
                } else if (object == dotButton) {
                    onDotClicked(e);
                } else if (object == closeButton) {
                    onCloseClicked(e);
                } else if (object == backspaceButton) {
                    onBackspaceClicked(e);
                } else if (object == enterButton) {
                    onEnterClicked(e);
                }
            }
        };


        oneButton.addActionListener(lAction);

        twoButton.addActionListener(lAction);

        threeButton.addActionListener(lAction);

        fourButton.addActionListener(lAction);

        fiveButton.addActionListener(lAction);

        sixButton.addActionListener(lAction);

        sevenButton.addActionListener(lAction);

        eightButton.addActionListener(lAction);

        nineButton.addActionListener(lAction);

        signButton.addActionListener(lAction);

        zeroButton.addActionListener(lAction);

        dotButton.addActionListener(lAction);

        closeButton.addActionListener(lAction);

        backspaceButton.addActionListener(lAction);

        enterButton.addActionListener(lAction);
    }

    public TouchScreenTextFieldDialog(MPainter touchPainter, Frame parent, boolean modal) {
        this(touchPainter, parent);
        setModal(modal);
    }

    public TouchScreenTextFieldDialog(MPainter touchPainter, Frame parent, String mpName, boolean modal) {
        this(touchPainter, parent, modal);
        setTitle(mpName);
    }

    /**
     * setModel runs after the whole constructor chain, so the caption and display it sets replace
     * the default "Label" text instead of being overwritten by it.
     */
    public TouchScreenTextFieldDialog(MPainter touchPainter, Frame parent, String mpName, boolean modal, DataPoint m) {
        this(touchPainter, parent, mpName, modal);
        setModel(m);

    }

    /**
     * Reads labelText and getValueText from the new model. A null model makes this call throw, and
     * the exception is not caught here.
     */
    public void setModel(DataPoint m) {
        model = m;
        setLabel(model.labelText);
        setValue(model.getValueText());
    }

    /**
     * Updates both the stored value and displayField; the pending text in inputField is left
     * untouched.
     */
    public void setValue(String value) {
        this.value = value;
        displayField.setText(this.value);
    }

    public void setLabel(String label) {
        this.label = label;
        caption.setText(this.label);
    }

    void handleWindowClosing(WindowEvent e) {
        System.out.println("!!!!!!this TouchScreenTextFieldR can't be closed so");
    }

    void onOneClicked(ActionEvent event) {
        appendOne(event);
    }

    /**
     * Each digit handler appends its own character to the end of the current input. Any failure is
     * swallowed silently by the empty catch.
     */
    void appendOne(ActionEvent event) {
        try {
            inputField.setText(inputField.getText() + "1");
        } catch (Exception e) {
        }
    }

    void onTwoClicked(ActionEvent event) {
        appendTwo(event);
    }

    void appendTwo(ActionEvent event) {
        try {
            inputField.setText(inputField.getText() + "2");
        } catch (Exception e) {
        }
    }

    void onThreeClicked(ActionEvent event) {
        appendThree(event);
    }

    void appendThree(ActionEvent event) {
        try {
            inputField.setText(inputField.getText() + "3");
        } catch (Exception e) {
        }
    }

    void onFourClicked(ActionEvent event) {
        appendFour(event);
    }

    void appendFour(ActionEvent event) {
        try {
            inputField.setText(inputField.getText() + "4");
        } catch (Exception e) {
        }
    }

    void onFiveClicked(ActionEvent event) {
        appendFive(event);
    }

    void appendFive(ActionEvent event) {
        try {
            inputField.setText(inputField.getText() + "5");
        } catch (Exception e) {
        }
    }

    void onSixClicked(ActionEvent event) {
        appendSix(event);
    }

    void appendSix(ActionEvent event) {
        try {
            inputField.setText(inputField.getText() + "6");
        } catch (Exception e) {
        }
    }

    void onSevenClicked(ActionEvent event) {
        appendSeven(event);
    }

    void appendSeven(ActionEvent event) {
        try {
            inputField.setText(inputField.getText() + "7");
        } catch (Exception e) {
        }
    }

    void onEightClicked(ActionEvent event) {
        appendEight(event);
    }

    void appendEight(ActionEvent event) {
        try {
            inputField.setText(inputField.getText() + "8");
        } catch (Exception e) {
        }
    }

    void onNineClicked(ActionEvent event) {
        appendNine(event);
    }

    void appendNine(ActionEvent event) {
        try {
            inputField.setText(inputField.getText() + "9");
        } catch (Exception e) {
        }
    }

    void onSignClicked(ActionEvent event) {
        toggleSign(event);
    }

    /**
     * Flips a leading minus: "12" becomes "-12" and "-12" becomes "12". Empty input becomes a lone
     * "-", which ENTER then rejects.
     */
    void toggleSign(ActionEvent event) {
        try {
            String original = inputField.getText();
            String toggledSign = (original.startsWith("-")) ? original.substring(1) : "-" + inputField.getText();
            inputField.setText(toggledSign);
        } catch (Exception e) {
        }
    }

    void onZeroClicked(ActionEvent event) {
        appendZero(event);
    }

    void appendZero(ActionEvent event) {
        try {
            inputField.setText(inputField.getText() + "0");
        } catch (Exception e) {
        }
    }

    void onDotClicked(ActionEvent event) {
        appendDot(event);
    }

    /**
     * Allows at most one decimal point, so "3.1" stays as it is. A lone "." can still be typed,
     * and ENTER rejects it.
     */
    void appendDot(ActionEvent event) {
        try {
            if (inputField.getText().indexOf(".") >= 0) {
                return;
            }
            inputField.setText(inputField.getText() + ".");
        } catch (Exception e) {
        }
    }

    void onCloseClicked(ActionEvent event) {
        closeDialog(event);
    }

    /**
     * Commits value, the last text accepted by ENTER or set from the model, not whatever is still
     * typed in inputField. If commitValue throws, the exception is swallowed and setVisible(false)
     * is skipped, so the dialog stays shown.
     */
    void closeDialog(ActionEvent event) {
        try {
            if (painter != null) {
                painter.commitValue(value);
            }
            setVisible(false);
        } catch (Exception e) {
        }
    }

    void onBackspaceClicked(ActionEvent event) {
        deleteLastChar(event);
    }

    /**
     * Drops the last character, e.g. "12.5" becomes "12.". Empty input is left alone instead of
     * letting substring throw.
     */
    void deleteLastChar(ActionEvent event) {
        try {
            if (inputField.getText().length() == 0) {
                return;
            }
            String newText = inputField.getText().substring(0, inputField.getText().length() - 1);
            inputField.setText(newText);
        } catch (Exception e) {
        }
    }

    void onEnterClicked(ActionEvent event) {
        submitValue(event);
    }

    /**
     * Normalizes the typed number through Double. "5" becomes "5.0" and then "5" once the ".0" is
     * stripped, and "2.50" becomes "2.5". "12345678" becomes "1.2345678E7"; it has no ".0" suffix,
     * so it keeps that exponent form.
     */
    void submitValue(ActionEvent event) {
        String newInput = inputField.getText();

        try {
            if (newInput != null) {
                // Invalid text such as "-" or "." makes valueOf throw. The empty catch then leaves
                // both the input and the previous value unchanged.
                String convertedDouble = Double.valueOf(newInput.trim()).toString();
                if (convertedDouble.endsWith(".0")) {
                    convertedDouble = convertedDouble.substring(0, convertedDouble.length() - 2);
                }
                setValue(convertedDouble);
                // The input is cleared only after a successful parse, so a rejected entry stays
                // visible for correction.
                inputField.setText("");
            }
        } catch (Exception e) {
        }
    }
}
