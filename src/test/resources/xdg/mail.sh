# The mail program of the tests: writes the mailto: link it is handed beside this script.
printf '%s' "$1" > "$(dirname "$0")/mailto.txt"
